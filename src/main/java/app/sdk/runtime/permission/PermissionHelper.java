package app.sdk.runtime.permission;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.bridge.PermissionService;

/**
 * The running program's permissions as the permission settings page changes them.
 */
public final class PermissionHelper {

    public enum PermissionType {
        // the settings page's answer (the request code the container starts it with)
        CHANGE_PERMISSION(5);

        public final int code;

        PermissionType(int code) {
            this.code = code;
        }
    }

    private PermissionHelper() {
    }

    public static void setPermission(int permissionType, boolean granted) {
        AppBrandApplication.getInstance().getServiceContext().getService(PermissionService.class)
                .setPermissionGranted(permissionType, granted);
    }

    // What the launch report says of a permission step.
    public static JSONObject buildResult(int code, boolean success) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code).put("result_type", success ? "success" : "fail");
        } catch (JSONException ignored) {
            // plain keys: put only fails on a null key
        }
        return result;
    }
}
