/*
 * Persists a SettingsModel in SharedPreferences under four keys: a context string, an update
 * timestamp, and two JSON objects stored as text. load rebuilds a model with defaults for absent
 * keys. save writes the scalar fields and vid_info directly, and merges the settings object into
 * what is already stored.
 */
package app.bridge;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {
    public SharedPreferences preferences;

    public ConfigStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @NonNull
    public SettingsModel load() {
        // Absent keys give an empty context string, timestamp 0 and empty JSON objects; because
        // both parses share one try, a bad vid_info string also leaves settings unset.
        SettingsModel settings = new SettingsModel();
        settings.setCtxInfos(this.preferences.getString("ctx_info", ""));
        settings.setTimestamp(this.preferences.getLong("update_time", 0L));
        try {
            settings.setVidInfo(new JSONObject(this.preferences.getString("vid_info", "{}")));
            settings.setSettings((new JSONObject(this.preferences.getString("settings_json", "{}"))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return settings;
    }

    public void save(@NonNull SettingsModel newModel) {
        if (newModel == null)
            return;

        // Loaded before any write so that the timestamp check below sees the previously stored
        // value, not the one written on the next line.
        SettingsModel model = load();

        preferences.edit().putLong("update_time", newModel.getTimestamp()).apply();
        preferences.edit().putString("ctx_info", newModel.getCtxInfos()).apply();

        // 保存 vidInfo（容错处理）
        if (newModel.getVidInfo() != null) {
            preferences.edit().putString("vid_info", newModel.getVidInfo().toString()).apply();
        } else {
            preferences.edit().remove("vid_info").apply();
        }

        JSONObject jsonObject = null;
        // Timestamp 0 means nothing was saved yet, so the incoming settings replace the stored
        // object outright; null incoming settings leave settings_json untouched in either branch.
        if (model.getTimestamp() == 0) { // 初始化
            if (newModel.getSettings() == null)
                return;
            jsonObject = newModel.getSettings();
        } else {
            JSONObject oldSettings = newModel.getSettings();
            JSONObject newSettings = model.getSettings();
            if (newSettings == null)
                newSettings = new JSONObject();

            if (oldSettings == null)
                return;
            // Incoming keys overwrite stored ones, and stored keys absent from the incoming object
            // survive: stored {a:1,b:2} plus incoming {b:3} gives {a:1,b:3}.
            Iterator<String> keys = oldSettings.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                try {
                    newSettings.put(key, oldSettings.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonObject = newSettings;
        }

        preferences.edit().putString("settings_json", jsonObject.toString()).apply();
    }
}
