/*
 * Reads and writes booleans and strings in one preference file chosen by name. The file is looked
 * up again on every call through the app-wide context in AppGlobals. Each put applies its single
 * change with apply, which returns before the write reaches disk.
 */
package common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import shell.common.kit.app.AppGlobals;

/**
 * A named preference file; an empty name means the app's default preferences. Writes are applied
 * in the background.
 */
public class PrefsStore {

    private final String name;

    public PrefsStore(String name) {
        this.name = name;
    }

    /**
     * AppGlobals.context must be set before the first read or write. A null or empty name selects
     * the default preferences file instead of a named private one.
     */
    private SharedPreferences prefs() {
        Context context = AppGlobals.context;
        return TextUtils.isEmpty(name) ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
