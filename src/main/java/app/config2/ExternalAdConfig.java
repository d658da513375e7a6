package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The external (outside the app) ad config; the secondary switch gates preloading its native ad.
 */
public class ExternalAdConfig {
    public boolean secondaryEnabled;

    public static ExternalAdConfig parse(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            ExternalAdConfig config = new ExternalAdConfig();
            config.secondaryEnabled = json.optInt("secondary") == 1;
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
