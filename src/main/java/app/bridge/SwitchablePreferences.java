/*
 * Lazily creates a SharedPrefsProvider and forwards getSharedPreferences to it whenever
 * ensureLoaded returns true; otherwise callers get null.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import app.miniapp.host.LazyValue;

public class SwitchablePreferences extends LazyValue implements SharedPreferencesProvider {
    @Override
    public Object createValue() {
        return new SharedPrefsProvider();
    }

    @Override
    public SharedPreferences getSharedPreferences(Context context, String name) {
        if (ensureLoaded()) {
            return ((SharedPreferencesProvider) value).getSharedPreferences(context, name);
        } else {
            return null;
        }
    }
}
