package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.KeyLookup;

public class SwitchConfig {
    public boolean enabled;

    public static SwitchConfig parse(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            SwitchConfig config = new SwitchConfig();
            config.enabled = json.optInt(KeyLookup.decode("")) == 1;
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
