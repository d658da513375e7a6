/*
 * Records channel ids for exposed video ids, and forwards a marker result to the host's view
 * callback. saveExposedVid looks the vid up in the config JSON read by ConfigReader and saves any
 * match in a shared preferences file. Holder supplies the single shared store.
 */
package app.bridge;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.host.bridge.MiniAppHostFacade;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONObject;

public class ExposedVidStore {

    public synchronized void saveExposedVid(String vid) {
        Application context = AppbrandContext.getInst().getApplicationContext();
        JSONObject config = ConfigReader.readConfig(context);
        if (null == config) {
            return;
        }
        String channelId = config.optString(vid);

        // Only a non-empty channel id is stored, keyed by the vid. A missing config or an unknown
        // vid leaves the preferences untouched.
        if (!TextUtils.isEmpty(channelId)) {
            SharedPreferences sp = AppBrandUtils.getPreferences(context, "appbrand_exposed_vid_list");
            sp.edit().putString(vid, channelId).apply();
        }
    }

    public static class Holder {
        public static ExposedVidStore instance = new ExposedVidStore();

        public static ExposedVidStore getInstance() {
            return instance;
        }
    }

    public interface ResultCallback {
        void onResult(Marker5 result);
    }

    public static void dispatchPermissionRequest(Context context) {
        ResultCallback callback = MiniAppHostFacade.getInstance().getViewCallback();
        if (callback == null) {
            return;
        }
        callback.onResult(new Marker5() {
        });
    }
}
