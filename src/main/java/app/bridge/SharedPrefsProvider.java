/*
 * Opens named SharedPreferences through the given context, combining private mode with the
 * multi-process flag.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences生成接口
 */
public class SharedPrefsProvider implements SharedPreferencesProvider {

    @Override
    public SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }
}
