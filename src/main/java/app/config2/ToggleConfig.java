package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.KeyLookup;

public class ToggleConfig {
    public boolean enabled;
    public boolean lockEnabled;
    public int limit;

    public static ToggleConfig parse(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            ToggleConfig config = new ToggleConfig();
            config.enabled = json.optInt(KeyLookup.decode("")) == 1;
            config.lockEnabled = json.optInt(KeyLookup.decode("")) == 1;
            config.limit = json.optInt(KeyLookup.decode(""));
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
