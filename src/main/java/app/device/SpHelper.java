package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.common.base.BaseApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named preference file of the app, one instance per name. Reads give the default (empty text,
 * 0, false) for a key never written; writes are applied in the background.
 */
public final class SpHelper {

    private static final Map<String, SpHelper> INSTANCES = new ConcurrentHashMap<>();

    private final String name;

    private SpHelper(String name) {
        this.name = name;
    }

    public static SpHelper getSp(String name) {
        SpHelper sp = INSTANCES.get(name);
        if (sp == null) {
            sp = new SpHelper(name);
            SpHelper prev = INSTANCES.putIfAbsent(name, sp);
            if (prev != null) {
                sp = prev;
            }
        }
        return sp;
    }

    public static SpHelper of(String name) {
        return getSp(name);
    }

    public static SpHelper get(String name) {
        return getSp(name);
    }

    public static SpHelper getInstance(String name) {
        return getSp(name);
    }

    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Writes at once; true when the value reached the file. */
    public boolean commit(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public void apply(String key, String value) {
        putString(key, value);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
