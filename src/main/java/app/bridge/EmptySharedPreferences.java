/*
 * Implements every SharedPreferences method over a store that is always empty, so callers can keep
 * the usual read, edit and commit steps without checking for a context. Each getter returns the
 * caller's default unchanged and contains agrees by answering false. edit returns an editor whose
 * puts, remove and clear only return itself for chaining, so nothing ever reaches a later read.
 */
package app.bridge;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Preferences with nothing in them, for when there is no context: reads give the defaults and
 * writes are dropped.
 */
public class EmptySharedPreferences implements SharedPreferences {

    @Override
    public Map<String, ?> getAll() {
        // Collections.emptyMap is immutable, so a caller that tries to put into the returned map
        // gets UnsupportedOperationException instead of changing anything.
        return Collections.emptyMap();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return defValue;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        return defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        return defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        return defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return defValue;
    }

    @Override
    public boolean contains(String key) {
        return false;
    }

    @Override
    public Editor edit() {
        // Each call makes a new editor that holds no pending changes, so chaining putString and
        // commit still leaves getAll empty.
        return new Editor() {
            @Override
            public Editor putString(String key, @Nullable String value) {
                return this;
            }

            @Override
            public Editor putStringSet(String key, @Nullable Set<String> values) {
                return this;
            }

            @Override
            public Editor putInt(String key, int value) {
                return this;
            }

            @Override
            public Editor putLong(String key, long value) {
                return this;
            }

            @Override
            public Editor putFloat(String key, float value) {
                return this;
            }

            @Override
            public Editor putBoolean(String key, boolean value) {
                return this;
            }

            @Override
            public Editor remove(String key) {
                return this;
            }

            @Override
            public Editor clear() {
                return this;
            }

            @Override
            public boolean commit() {
                // Returning false tells the caller that the write was not stored, which matches
                // the store staying empty.
                return false;
            }

            @Override
            public void apply() {
            }
        };
    }

    /**
     * The listener is not kept, because no value ever changes and so there is nothing to notify.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }
}
