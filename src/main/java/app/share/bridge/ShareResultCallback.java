/*
 * Receives the outcome of a share as a string: success, failure or cancel.
 */
package app.share.bridge;

import app.host.core.support.annotation.ExposedApi;

public interface ShareResultCallback {

    @ExposedApi
    void onSuccess(String result);

    @ExposedApi
    void onFail(String result);

    @ExposedApi
    void onCancel(String cancel);
}
