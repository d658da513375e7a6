package app.bridge;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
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

    /**
     * The fetched settings over the cached ones: each fetched key replaces the cached one, and
     * cached keys the server left out stay. Null fetched settings keep the cache as it is.
     */
    public static JSONObject mergeConfig(@Nullable JSONObject fetched, JSONObject cache) {
        if (fetched == null) {
            return cache;
        }
        JSONObject merged = new JSONObject();
        try {
            for (java.util.Iterator<String> keys = cache.keys(); keys.hasNext(); ) {
                String key = keys.next();
                merged.put(key, cache.opt(key));
            }
            for (java.util.Iterator<String> keys = fetched.keys(); keys.hasNext(); ) {
                String key = keys.next();
                merged.put(key, fetched.opt(key));
            }
        } catch (JSONException e) {
            return fetched;
        }
        return merged;
    }

    /**
     * Saves the exposed programs' channels (vid -> channel id) into the config, where
     * ExposedVidStore looks a vid up.
     */
    public static void saveVidInfo(Context context, JSONObject vidInfos) {
        JSONObject config = readConfig(context);
        writeConfig(context, mergeConfig(vidInfos, config != null ? config : new JSONObject()));
    }

    /**
     * The part of the saved config under the path of keys (each key the lower-case name of its
     * constant); null when a step is missing.
     */
    @Nullable
    public static JSONObject getSettings(Context context, Enum<?>[] path) {
        JSONObject node = readConfig(context);
        for (int i = 0; node != null && i < path.length; i++) {
            node = node.optJSONObject(path[i].name().toLowerCase(java.util.Locale.ROOT));
        }
        return node;
    }

    /**
     * The strings of the array at the end of the path of keys; empty when a step or the array is
     * missing.
     */
    public static List<String> readList(Context context, Enum<?>... path) {
        List<String> list = new ArrayList<>();
        JSONObject node = getSettings(context, Arrays.copyOf(path, path.length - 1));
        JSONArray array = node == null ? null
                : node.optJSONArray(path[path.length - 1].name().toLowerCase(java.util.Locale.ROOT));
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * The string at the end of the path of keys; the default when a step or the value is missing.
     */
    public static String getString(Context context, String defaultValue, Enum<?>[] path) {
        JSONObject node = getSettings(context, Arrays.copyOf(path, path.length - 1));
        String key = path[path.length - 1].name().toLowerCase(java.util.Locale.ROOT);
        return node == null || !node.has(key) ? defaultValue : node.optString(key, defaultValue);
    }

    /**
     * The object at the end of the path of keys; null when a step is missing.
     */
    @Nullable
    public static JSONObject getJsonObject(Context context, Enum<?>[] path) {
        return getSettings(context, path);
    }

    /**
     * The boolean at the end of the path of keys; the default when a step or the value is missing.
     */
    public static boolean readBoolean(Context context, boolean defaultValue, Enum<?>... path) {
        JSONObject node = getSettings(context, Arrays.copyOf(path, path.length - 1));
        String key = path[path.length - 1].name().toLowerCase(java.util.Locale.ROOT);
        return node == null ? defaultValue : node.optBoolean(key, defaultValue);
    }
}
