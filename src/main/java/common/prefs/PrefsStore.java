package common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import shell.common.kit.app.AppGlobals;

/**
 * A named store of settings in the app's shared preferences.
 */
public class PrefsStore {
    public final String name;

    public PrefsStore(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return AppGlobals.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
