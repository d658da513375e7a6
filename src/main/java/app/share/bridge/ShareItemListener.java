/*
 * Receives the picked share channel name, with a keepOpen flag, or a cancel.
 */
package app.share.bridge;

import app.host.core.support.annotation.ExposedApi;

public interface ShareItemListener {


    @ExposedApi
    void onItemClick(String channelName, boolean keepOpen);

    @ExposedApi
    void onCancel();
}
