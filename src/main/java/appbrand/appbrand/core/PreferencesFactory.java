/*
 * Hands out SharedPreferences by file name through one shared instance. Each file is opened in
 * private mode, so only this app can read it.
 */
package appbrand.appbrand.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the runtime's preferences files (private to the app).
 */
public class PreferencesFactory {

    private static final PreferencesFactory INSTANCE = new PreferencesFactory();

    public static PreferencesFactory getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
