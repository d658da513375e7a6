package app.core.base.runtime.feature.event;

import com.bytedance.miniapp.AppInfo;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

/** The params every event about a program carries: its id and name, how and where it was opened. */
final class AppContext {

    private AppContext() {
    }

    /** A null app info gives empty params. */
    static JSONObject createParams(AppInfo appInfo) {
        JSONObject params = new JSONObject();
        if (appInfo == null) {
            return params;
        }
        try {
            params.put("mp_id", appInfo.getAppId());
            params.put("mp_name", appInfo.getAppName());
            params.put("launch_from", appInfo.getLaunchFrom());
            params.put("scene", appInfo.getScene());
        } catch (JSONException e) {
            AppBrandLogger.e("EventBuilder", e);
        }
        return params;
    }
}
