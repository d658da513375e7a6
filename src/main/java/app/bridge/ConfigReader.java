package app.bridge;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The runtime's settings config, kept as JSON text in the "appbrand_settings" preferences.
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    /**
     * Null when nothing is saved or the saved text is not JSON.
     */
    @Nullable
    public static JSONObject readConfig(Context context) {
        String text = context.getSharedPreferences("appbrand_settings", Context.MODE_PRIVATE).getString("config", null);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void writeConfig(Context context, JSONObject config) {
        context.getSharedPreferences("appbrand_settings", Context.MODE_PRIVATE).edit()
                .putString("config", config == null ? null : config.toString()).apply();
    }
}
