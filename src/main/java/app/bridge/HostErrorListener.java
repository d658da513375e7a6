/*
 * ErrorCallback adapter that forwards each errno and message to the static handleError of the
 * RequestErrorHandler given at construction.
 */
package app.bridge;

public class HostErrorListener implements ErrorCallback {
    public final RequestErrorHandler owner;

    public HostErrorListener(RequestErrorHandler requestErrorHandler) {
        this.owner = requestErrorHandler;
    }

    @Override
    public void onError(int errno, String errMsg) {
        RequestErrorHandler.handleError(this.owner, errno, errMsg);
    }
}
