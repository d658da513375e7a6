/*
 * Wraps Android SharedPreferences for each preference file name and caches one wrapper per name in
 * a static map. getInstance is the entry point: it checks the name and reuses or creates the
 * wrapper. The put methods then write single values asynchronously.
 */
package app.media.tts.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import java.util.HashMap;

public class PrefStore {
    public SharedPreferences prefs;

    public static HashMap<String, PrefStore> instances = new HashMap<>();

    /**
     * Synchronized on the class, so concurrent calls for a new name create just one wrapper. An
     * empty or null name throws when NovelRuntime.debugEnabled is set and returns null otherwise,
     * so callers must handle null.
     */
    public static synchronized PrefStore getInstance(String prefsKey) {
        if(TextUtils.isEmpty(prefsKey)) {
            if(NovelRuntime.debugEnabled) {
                throw new NullPointerException("spName cannot be null");
            }
            else {
                return null;
            }
        }

        PrefStore store = instances.getOrDefault(prefsKey, null);
        if(store == null) {
            store = new PrefStore(prefsKey);
            instances.put(prefsKey, store);
        }
        return store;
    }

    /**
     * Each put opens its own editor and calls apply, which updates the in-memory values at once
     * and writes to disk in the background. Several puts therefore mean several separate writes.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Calling this constructor directly skips the instances cache. The file is opened in private
     * mode through the runtime's application context.
     */
    public PrefStore(String prefsKey) {
        this.prefs = NovelRuntime.getAppContext().getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
    }
}
