/*
 * Abstracts how SharedPreferences are obtained for a context and a name string.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

public interface SharedPreferencesProvider {
    SharedPreferences getSharedPreferences(Context context, String str);
}
