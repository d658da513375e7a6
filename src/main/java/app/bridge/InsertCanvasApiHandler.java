/*
 * Handles the insertCanvas call by inserting a native canvas view on the main thread under a newly
 * generated view id.
 */
package app.bridge;

import android.view.View;

import com.tt.frontendapiinterface.ApiCallResult;
import app.host.api.ApiContext;
import com.tt.miniapphost.AppbrandContext;

import app.bridge.ApiResult;
import app.bridge.ApiHandler;

public class InsertCanvasApiHandler extends ApiHandler {
    @Override
    public String handle() {
        int viewId = View.generateViewId();
        // The insertion is posted to the main handler, so handle returns an empty string at once;
        // this handler is passed as the insert's listener, and any exception is sent to the web
        // view as an insertCanvas error with code 2101.
        AppbrandContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runtime.getNativeViewManager().insertView(viewId, "canvas", params, InsertCanvasApiHandler.this);
                } catch (Exception e) {
                    InsertCanvasApiHandler.this.sendToWebView(ApiCallResult.Builder.create("insertCanvas", ApiResult.buildErrorResult(e), 2101).build().toString());
                }
            }
        });
        return "";
    }

    public InsertCanvasApiHandler(ApiContext webViewManager, String param, int callbackId) {
        super(webViewManager, param, callbackId);
    }

    @Override
    public String getApiName() {
        return "insertCanvas";
    }
}
