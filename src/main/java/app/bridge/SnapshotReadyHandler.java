/*
 * Bridge API "snapshotReady": logs a timing mark, then tells the application's
 * RenderSnapShotManager service that the snapshot is ready.
 */
package app.bridge;

import app.host.api.ApiContext;
import com.tt.miniapp.util.RenderSnapShotManager;
import com.tt.miniapp.util.TimeLogger;

import app.activity.proxy.AppBrandApplication;
import app.bridge.ApiHandler;

public class SnapshotReadyHandler extends ApiHandler {
    public SnapshotReadyHandler(ApiContext webViewHost, String jsonParams, int callBackId) {
        super(webViewHost, jsonParams, callBackId);
    }

    @Override
    public String handle() {
        TimeLogger.getInstance().logTimeDuration("SnapShotRenderReadyHandler snapshot show");
        RenderSnapShotManager manager = AppBrandApplication.getInstance().getService(RenderSnapShotManager.class);
        manager.ready();
        // The empty string is the synchronous result; no data is returned to the caller.
        return "";
    }

    @Override
    public String getApiName() {
        return "snapshotReady";
    }

}
