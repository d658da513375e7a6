/*
 * Keeps the latest launch info, its source and its targetList array, plus an index of that array's
 * entries by appId. setLaunchInfo stores the info and source and hands targetList to
 * updateLaunchOptions. That method replaces the array and rebuilds the index only when the array's
 * text differs from the current one.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LaunchOptionsHolder {
    public volatile JSONObject launchInfo;
    public volatile String source;
    public volatile JSONArray launchOptions;
    /**
     * Values are the array's own JSONObject elements, and a repeated appId keeps the later entry.
     */
    public Map<String, JSONObject> optionsByAppId = new ConcurrentHashMap<>();

    public JSONObject getLaunchInfo() {
        return launchInfo;
    }

    public JSONArray getLaunchOptions() {
        return launchOptions;
    }

    /**
     * An unknown appId yields a new empty object, never null; a null appId makes
     * ConcurrentHashMap.get throw.
     */
    public JSONObject getOptionByAppId(String appId) {
        JSONObject launchOption = optionsByAppId.get(appId);
        if (null == launchOption) {
            launchOption = new JSONObject();
        }
        return launchOption;
    }

    public void updateLaunchOptions(JSONArray appLaunchOptions) {
        if (appLaunchOptions == null) {
            AppBrandLogger.w("_MG_Data.options", "initLaunchOptions null appLaunchOptions. ");
            return;
        }

        // Comparing text forms skips content that is already stored; on first use launchOptions is
        // null, so even [] differs from the text null and is stored.
        String appLaunchOptionsString = String.valueOf(appLaunchOptions);
        if (appLaunchOptionsString.equals(String.valueOf(launchOptions))) {
            AppBrandLogger.i("_MG_Data.options", "initLaunchOptions needn't update: " + appLaunchOptions);
            return;
        }
        launchOptions = appLaunchOptions;
        optionsByAppId.clear();
        if (appLaunchOptions.length() == 0) {
            AppBrandLogger.i("_MG_Data.options", "initLaunchOptions clear appLaunchOptions. ");
            return;
        }

        for (int index = 0; index < appLaunchOptions.length(); index++) {
            // Non-object elements, and objects without a non-empty appId, are left out of the
            // index.
            JSONObject data = appLaunchOptions.optJSONObject(index);
            if (data == null) {
                continue;
            }

            if (!TextUtils.isEmpty(data.optString("appId"))) {
                optionsByAppId.put(data.optString("appId"), data);
            }
        }
        AppBrandLogger.i("_MG_Data.options", "initLaunchOptions updated appLaunchOptions: " + launchOptions);

    }

    public void setLaunchInfo(JSONObject launchInfo, String source) {
        if (launchInfo == null) {
            return;
        }
        this.source = source;
        this.launchInfo = launchInfo;
        // A missing targetList gives null, which keeps the old options even though info and source
        // were already replaced.
        JSONArray launchOptions = this.launchInfo.optJSONArray("targetList");
        updateLaunchOptions(launchOptions);
    }

    public String getSource() {
        return source;
    }
}
