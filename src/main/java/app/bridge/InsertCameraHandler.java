/*
 * Handles the insertCamera call in two permission stages: it first requests the mini app's camera
 * authorization scope, and only when that succeeds asks Android for the CAMERA runtime permission.
 * Once both are granted, it posts an InsertCameraTask with a freshly generated view id to the main
 * handler. handle() returns an empty string at once, and the error outcomes, with codes 101 and
 * 104, reach the web view through sendToWebView.
 */
package app.bridge;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.tt.miniapphost.AppbrandContext;

import java.util.HashSet;
import java.util.LinkedHashMap;

import app.bridge.ApiHandler;
import app.core.base.runtime.feature.permission.PermissionResultCallback;
import app.host.api.ApiContext;
import app.host.service.permission.BaseListener;
import app.host.service.permission.PermissionManager;
import app.core.base.runtime.feature.permission.AppBrandUtils;

public class InsertCameraHandler extends ApiHandler {
    public InsertCameraHandler(ApiContext webViewHolder, String params, int callbackID) {
        super(webViewHolder, params, callbackID);
    }

    /**
     * Static accessors that expose the handler's runtime and raw params to code outside this
     * class.
     */
    public static ApiContext getWebViewManager(InsertCameraHandler handler) {
        return handler.runtime;
    }

    public static String getParams(InsertCameraHandler handler) {
        return handler.params;
    }

    @Override
    public String handle() {
        final Activity activity = AppbrandContext.getInst().getCurrentActivity();
        // Without a current activity neither permission prompt can be shown, so the call fails
        // with code 101 before any request is made.
        if (activity == null) {
            sendToWebView(AppBrandUtils.buildApiCallResult("insertCamera", "activity is null", 101));
            return "";
        }
        HashSet<BaseListener.AuthScope> requestTypes = new HashSet<BaseListener.AuthScope>();
        requestTypes.add(BaseListener.AuthScope.CAMERA);
        BaseListener.requestAuth(activity,
                "insertCamera",
                requestTypes,
                new LinkedHashMap<Integer, String>(),
                new OptionsCallback() {
                    @Override
                    public void onFailure(LinkedHashMap<Integer, String> deniedResult) {
                        sendToWebView(AppBrandUtils.buildApiCallResult("insertCamera", "auth deny", 104));
                    }

                    @Override
                    public void onSuccess(LinkedHashMap<Integer, String> authorizedResult) {
                        HashSet<String> androidPermissionList = new HashSet<>();
                        androidPermissionList.add(Manifest.permission.CAMERA);
                        // The Android runtime permission is asked only after the mini app scope is
                        // authorized. A denial at either stage sends code 104, and only the
                        // message tells the two apart.
                        PermissionManager.getInstance().requestPermissions(activity,
                                androidPermissionList,
                                new PermissionResultCallback() {
                                    @Override
                                    public void onGranted() {
                                        // generateViewId gives an id that will not clash with
                                        // other generated view ids, and the task is posted to the
                                        // main handler so it runs on the UI thread whichever
                                        // thread delivered the grant.
                                        final int cameraId = View.generateViewId();
                                        AppbrandContext.mainHandler.post(new InsertCameraTask(
                                                InsertCameraHandler.this, cameraId
                                        ));
                                    }

                                    @Override
                                    public void onDenied(String deniedPermission) {
                                        sendToWebView(AppBrandUtils.buildApiCallResult("insertCamera", "system auth deny", 104));
                                    }
                                });
                    }
                }, null
        );
        return "";
    }

    @Override
    public String getApiName() {
        return "insertCamera";
    }
}
