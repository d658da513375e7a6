/*
 * Writes one long under a key to the given SharedPreferences when execute3() runs, using the
 * values captured at construction.
 */
package app.activity.proxy;

import android.content.SharedPreferences;

import app.bridge.Action;

/**
 * Saves a long value into SharedPreferences.
 */
public class PrefLongSaveTask implements Action {
    public final SharedPreferences preferences;
    public final String key;
    public final long value;

    public PrefLongSaveTask(HostActivity hostActivity, SharedPreferences pref, String key, long value) {
        this.preferences = pref;
        this.key = key;
        this.value = value;
    }

    @Override
    public void execute3() {
        // apply() updates memory at once and writes to disk asynchronously.
        this.preferences.edit().putLong(key, value).apply();
    }
}
