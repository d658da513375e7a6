/*
 * Two identical helpers that store one long in the given preferences with apply, so the call
 * returns before the write reaches disk.
 */
package app.common.util;

import android.content.SharedPreferences;

/**
 * Preference writes the reader's TTS reward code shares.
 */
public final class Logger {

    private Logger() {
    }

    public static void saveLong(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putLong(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
