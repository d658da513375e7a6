/*
 * Serves the startCameraFrame bridge call. handle() first checks that there is a current activity.
 * It then asks for the app-level CAMERA scope and, once that is granted, the Android camera
 * permission. Only after both are granted does it call openCamera, which reads cameraId from the
 * handler's JSON params, looks up the native view under that id and starts frame delivery on it
 * with this handler as target. Each failure branch answers the web view with its own error code.
 */
package app.bridge;

import android.app.Activity;

import com.tt.miniapp.component.nativeview.camera.Camera;
import com.tt.miniapphost.AppbrandContext;

import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.bridge.ApiHandler;
import app.core.base.runtime.feature.permission.PermissionResultCallback;
import app.host.api.ApiContext;
import app.host.service.permission.BaseListener;
import app.host.service.permission.PermissionManager;

import java.util.HashSet;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class CameraFrameHandler extends ApiHandler {
    public static void openCamera(CameraFrameHandler handler) {
        try {
            JSONObject params = new JSONObject(handler.params);
            // A missing cameraId falls back to -1, which counts as invalid and is answered with
            // code 102.
            int cameraId = params.optInt("cameraId", -1);
            if (cameraId == -1) {
                handler.sendToWebView(AppBrandUtils.buildApiCallResult("startCameraFrame", "invalid camera id", 102));
            } else {
                // The cast expects the view under this id to be a Camera. A view of another type
                // throws, and so does a null view on the next line; the catch below reports either
                // case with code 2101.
                Camera camera = (Camera)handler.runtime.getNativeViewManager().getView(cameraId);
                camera.startCameraFrame(handler);
            }
        } catch (Exception e) {
            handler.sendToWebView(AppBrandUtils.buildErrorResultWithMsg("startCameraFrame", e, 2101));
        }

    }
    public CameraFrameHandler(ApiContext renderer, String data, int callbackId) {
        super(renderer, data, callbackId);
    }

    /**
     * Checks the app-level and the system camera permission before starting the camera frame.
     */
    @Override
    public String handle() {
        final Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity == null) {
            this.sendToWebView(AppBrandUtils.buildApiCallResult("startCameraFrame", "activity is null", 101));
            return "";
        }
        HashSet<BaseListener.AuthScope> permissionTypes = new HashSet<>();
        permissionTypes.add(BaseListener.AuthScope.CAMERA);
        // The system permission is requested only inside onSuccess, so the Android dialog never
        // appears when the app-level scope is refused.
        BaseListener.requestAuth(activity, "startCameraFrame", permissionTypes, new LinkedHashMap<Integer, String>(), new OptionsCallback(){
            @Override
            public void onSuccess(LinkedHashMap<Integer, String> result) {
                HashSet<String> systemPermissions = new HashSet<>();
                systemPermissions.add("android.permission.CAMERA");
                PermissionManager.getInstance().requestPermissions(activity, systemPermissions, new PermissionResultCallback() {
                    @Override
                    public void onDenied(String deniedPermission) {
                        CameraFrameHandler.this.sendToWebView(AppBrandUtils.buildApiCallResult("startCameraFrame", "system auth deny", 104));
                    }

                    @Override
                    public void onGranted() {
                        openCamera(CameraFrameHandler.this);
                    }
                });
            }

            @Override
            public void onFailure(LinkedHashMap<Integer, String> result) {
                CameraFrameHandler.this.sendToWebView(AppBrandUtils.buildApiCallResult("insertCamera", "auth deny", 104));
            }
        }, null);


        // The empty string is returned at once; the real result reaches the web view later,
        // through sendToWebView in the callbacks.
        return "";
    }

    @Override
    public String getApiName() {
        return "startCameraFrame";
    }
}
