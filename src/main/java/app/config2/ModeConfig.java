package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.KeyLookup;

public class ModeConfig {
    public static final int MODE_ONCE = 1;
    public static final int MODE_ALWAYS = 2;

    public boolean enabled;
    public int mode;

    public boolean isModeOnce() {
        return MODE_ONCE == mode;
    }

    public boolean isModeAlways() {
        return MODE_ALWAYS == mode;
    }

    public static ModeConfig parse(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            ModeConfig config = new ModeConfig();
            config.enabled = json.optInt(KeyLookup.decode("")) == 1;
            config.mode = json.optInt(KeyLookup.decode(""), MODE_ONCE);
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
