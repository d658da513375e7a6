/*
 * Wraps the platform SharedPreferences for one file name, opened in multi-process mode, and
 * forwards every read, edit and listener call to the object held in prefs. The constructor opens
 * that object once. sync opens it again, so callers that need values the other process wrote call
 * sync before reading.
 */
package app.common.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Preferences that the program and the host process share: sync reads the file again, so values
 * the other process wrote are seen.
 */
public class MultiProcessPreferences implements SharedPreferences {

    private final Context context;
    private final String name;
    private SharedPreferences prefs;

    private MultiProcessPreferences(Context context, String name) {
        // The application context is kept when there is one; the given context is the fallback.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.prefs = open();
    }

    public static SharedPreferences create(Context context, String name) {
        return new MultiProcessPreferences(context, name);
    }

    @SuppressWarnings("deprecation")
    private SharedPreferences open() {
        // With MODE_MULTI_PROCESS, getSharedPreferences reloads the file when another process has
        // changed it, which is what makes sync useful.
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public void sync() throws IOException {
        // Replacing the delegate is the only step that picks up the other process's writes; reads
        // between syncs see the values loaded at the last open.
        prefs = open();
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return prefs.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public Editor edit() {
        // The editor comes from the current delegate, so its writes go to the same file the reads
        // use.
        return prefs.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // The listener is attached to the delegate held at the time of the call.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
