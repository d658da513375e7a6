/*
 * Declares one call that sends data under a file name and returns a ViewBinder.
 */
package app.bridge;

public interface Requester {
    
    @app.ipc.miniapp.meta.ApiMarker
    public abstract app.bridge.ViewBinder send(java.lang.String data,
    java.lang.String fileName,
    app.bridge.ViewBinder.Callback callback);
}
