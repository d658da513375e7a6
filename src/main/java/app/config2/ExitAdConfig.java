package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The exit config: whether Back asks with the exit dialog, and whether that leaves through the
 * exit screen (enabled) or through the exit splash ad.
 */
public class ExitAdConfig {
    public boolean exitDialogEnabled;
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public static ExitAdConfig parse(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            ExitAdConfig config = new ExitAdConfig();
            config.exitDialogEnabled = json.optInt("exitDialog") == 1;
            config.enabled = json.optInt("switch") == 1;
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
