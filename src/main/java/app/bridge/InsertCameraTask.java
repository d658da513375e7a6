/*
 * Runnable that inserts a native "camera" view under the given id through the handler's web view
 * manager. Any exception is sent back to the web view as an insertCamera error with code 2101.
 */
package app.bridge;

import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.bridge.ApiResult;

public class InsertCameraTask implements Runnable {
    public final InsertCameraHandler apiHandler;
    public final int viewId;
    public InsertCameraTask(InsertCameraHandler instance, int viewId) {
        apiHandler = instance;
        this.viewId = viewId;
    }
    @Override
    public void run() {
        try {
            InsertCameraHandler.getWebViewManager(apiHandler).getNativeViewManager().insertView(viewId, "camera", InsertCameraHandler.getParams(apiHandler),apiHandler);
        } catch (Exception e) {
            apiHandler.sendToWebView(AppBrandUtils.buildErrorResultWithMsg("insertCamera", e, 2101));
        }
    }
}
