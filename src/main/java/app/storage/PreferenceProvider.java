/*
 * Returns a SharedPreferences store selected by the given context and string.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.bridge.PreloadListener;

public interface PreferenceProvider extends PreloadListener {

    SharedPreferences getPreferences(Context context, String str);
}
