/*
 * Handles the setCameraZoom bridge call. handle first checks for a current activity, then asks for
 * the app-level camera scope and, after that succeeds, the Android CAMERA permission; only when
 * both are granted does execute parse the JSON params and zoom the native camera view. Failures
 * are sent back through sendToWebView as error results, and handle itself always returns an empty
 * string because results arrive later from the callbacks.
 */
package app.bridge;

import android.app.Activity;

import com.tt.miniapp.component.nativeview.camera.Camera;
import com.tt.miniapphost.AppbrandContext;

import java.util.HashSet;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import app.bridge.ApiHandler;
import app.host.api.ApiContext;
import app.host.service.permission.BaseListener;
import app.core.base.runtime.feature.permission.PermissionResultCallback;
import app.host.service.permission.PermissionManager;
import app.core.base.runtime.feature.permission.AppBrandUtils;

public class SetCameraZoom extends ApiHandler {
    @Override
    public String getApiName() {
        return "setCameraZoom";
    }

    /**
     * Parses this_.params as JSON: a missing cameraId defaults to -1 and yields error 102, a
     * non-numeric zoom yields 108, and any exception, including a JSON parse failure, yields 2101.
     */
    public static void execute(SetCameraZoom this_) {
        try {
            JSONObject args = new JSONObject(this_.params);

            int cameraId = args.optInt("cameraId", -1);
            String errorResult;
            if (cameraId == -1){
                errorResult = AppBrandUtils.buildApiCallResult("setCameraZoom", "invalid camera id", 102);
            } else {
                Object obj = args.opt("zoom");
                // Only a JSON number is accepted, so a string such as "2" is rejected with 108
                // instead of being coerced by optDouble.
                if (obj instanceof Number) {
                    float zoom = (float) args.optDouble("zoom", 1.0D);
                    // A null view or one that is not a Camera throws here and ends in the catch
                    // with code 2101.
                    Camera camera = (Camera) this_.runtime.getNativeViewManager().getView(cameraId);
                    float maxZoom = camera.getMaxZoom();
                    // Clamps zoom into the range 1 to maxZoom; with maxZoom 4, a request of 6
                    // becomes 4 and a request of 0.5 becomes 1.
                    if (zoom > maxZoom) {
                        zoom = maxZoom;
                    } else if (zoom < 1.0F) {
                        zoom = 1.0F;
                    }

                    // The handler itself is passed to the camera and the method returns at once,
                    // so no error result is sent on this path.
                    camera.setCameraZoom(zoom, this_);
                    return;
                }

                errorResult = AppBrandUtils.buildApiCallResult("setCameraZoom", "invalid zoom", 108);
            }

            this_.sendToWebView(errorResult);
        } catch (Exception e) {
            this_.sendToWebView(AppBrandUtils.buildErrorResultWithMsg("setCameraZoom", e, 2101));
        }

    }

    public SetCameraZoom(ApiContext dex, String data, int callbackId) {
        super(dex, data, callbackId);
    }

    @Override
    public String handle() {
        // Without a current activity no permission dialog can be shown, so the call fails
        // immediately with code 101.
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity == null) {
            sendToWebView(AppBrandUtils.buildApiCallResult("setCameraZoom", "activity is null", 101));
            return "";
        }

        HashSet<BaseListener.AuthScope> requestAuthApis = new HashSet<>();
        requestAuthApis.add(BaseListener.AuthScope.CAMERA);

        // The system permission is requested only from this callback's onSuccess, so the app scope
        // and the Android permission are checked in sequence, never in parallel.
        BaseListener.requestAuth(activity, "setCameraZoom",
                requestAuthApis, new LinkedHashMap<Integer, String>(), new OptionsCallback() {
                    @Override
                    public void onSuccess(LinkedHashMap<Integer, String> result) {
                        HashSet<String> systemPermissions = new HashSet<>();
                        systemPermissions.add("android.permission.CAMERA");
                        PermissionManager.getInstance().requestPermissions(activity, systemPermissions, new PermissionResultCallback() {
                            @Override
                            public void onGranted() {
                                execute(SetCameraZoom.this);
                            }

                            @Override
                            public void onDenied(String deniedPermission) {
                                // Both denial results here and in onFailure below are built under
                                // the name insertCamera with code 104.
                                sendToWebView(AppBrandUtils.buildApiCallResult("insertCamera", "system auth deny", 104));

                            }
                        });
                    }

                    @Override
                    public void onFailure(LinkedHashMap<Integer, String> result) {
                        sendToWebView(AppBrandUtils.buildApiCallResult("insertCamera", "auth deny", 104));
                    }
                }, null);
        return "";
    }
}
