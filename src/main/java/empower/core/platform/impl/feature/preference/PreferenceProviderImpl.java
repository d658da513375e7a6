package empower.core.platform.impl.feature.preference;

import android.content.Context;
import android.content.SharedPreferences;

import app.storage.PreferenceProvider;

/**
 * Hands out the application's private SharedPreferences file of the given name.
 */
public class PreferenceProviderImpl implements PreferenceProvider {

    @Override
    public SharedPreferences getPreferences(Context context, String str) {
        return context.getSharedPreferences(str, Context.MODE_PRIVATE);
    }
}
