package app.bridge;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Reads a part of the runtime's settings config by a path of keys (each key is its enum name in
 * lower case).
 */
public final class SettingsReader {

    private SettingsReader() {
    }

    /**
     * Null when there is no context, no config or a key on the path has no object.
     */
    @Nullable
    public static JSONObject getJson(Context context, Enum<?>[] path) {
        if (context == null) {
            return null;
        }
        JSONObject object = ConfigReader.readConfig(context);
        for (int i = 0; object != null && i < path.length; i++) {
            object = object.optJSONObject(path[i].name().toLowerCase(Locale.ROOT));
        }
        return object;
    }
}
