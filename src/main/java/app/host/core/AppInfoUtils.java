package app.host.core;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the running program's id, name, launch source and scene to an event's parameters.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * Returns the same object; a null app info adds nothing.
     */
    public static JSONObject attachAppInfo(JSONObject params, AppInfoEntity appInfo) {
        if (appInfo == null) {
            return params;
        }
        try {
            params.put("mp_id", appInfo.appId);
            params.put("mp_name", appInfo.appName);
            params.put("launch_from", appInfo.launchFrom);
            params.put("scene", appInfo.scene);
        } catch (JSONException e) {
            AppBrandLogger.e("AppInfoUtils", e);
        }
        return params;
    }
}
