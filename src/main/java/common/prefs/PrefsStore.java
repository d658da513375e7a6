package common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.common.base.BaseApplication;

/**
 * Values kept in one named SharedPreferences file of the app.
 */
public class PrefsStore {

    public final String name;

    public PrefsStore(String name) {
        this.name = name;
    }

    public SharedPreferences getPrefs() {
        return BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }
}
