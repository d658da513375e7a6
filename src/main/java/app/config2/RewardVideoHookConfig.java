package app.config2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.KeyLookup;
import app.device.Logger;
import app.device.SpHelper;
import app.lifecycle.AppInfo;

public class RewardVideoHookConfig {
    public static final String TAG = "RewardVideoHoConfig";
    public boolean enabled;
    public int hookCount;
    public int hookHours;
    public Map<String, String> hookScenes;

    // Returns the replacement scene while within hookHours of the first init, or while the hook count is below the limit.
    public String getHookSceneId(String key) {
        if (this.enabled && this.hookScenes != null && this.hookScenes.containsKey(key)) {
            String scene = this.hookScenes.get(key);
            if (this.hookHours > 0) {
                long initTime = AppInfo.getFirstInitTime();
                long now = System.currentTimeMillis();
                if (now - initTime <= this.hookHours * 60 * 60 * 1000) {
                    Logger.debug("ToSdk", TAG, "hookHours", this.hookHours, key, "hookSceneId", scene);
                    return scene;
                }
            }
            if (this.hookCount > 0) {
                int count = SpHelper.get("sp_name_common").getInt("sp_key_reward_video_hook_count", 0);
                if (count < this.hookCount) {
                    Logger.debug("ToSdk", TAG, "hookCount", count, this.hookCount, key, "hookSceneId", scene);
                    return scene;
                }
            }
        }
        return null;
    }

    public static RewardVideoHookConfig parse(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        RewardVideoHookConfig config = new RewardVideoHookConfig();
        try {
            JSONObject json = new JSONObject(jsonText);
            config.enabled = json.optInt(KeyLookup.decode("")) == 1;
            config.hookCount = json.optInt(KeyLookup.decode(""));
            config.hookHours = json.optInt(KeyLookup.decode(""));
            JSONObject scenes = json.optJSONObject(KeyLookup.decode(""));
            if (scenes != null) {
                Map<String, String> map = new HashMap<>();
                Iterator<String> it = scenes.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    map.put(k, scenes.optString(k));
                }
                config.hookScenes = map;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
