/*
 * Declares a cross-process error callback that carries an error number and a message.
 */
package app.bridge;

import app.ipc.miniapp.annotation.CrossProcessApi;

@CrossProcessApi
public interface ErrorCallback {
    @CrossProcessApi
    void onError(int errno, String errMsg);
}
