/*
 * Keeps values in the cache store named by logTag, saving each as JSON together with the time it
 * was written. Reads give a value back only on the same day it was written, and the typed getters
 * fall back to the caller's default when it is missing, stale or of the wrong type.
 */
package app.screen;

import android.text.TextUtils;

public class SameDaySPUtils {
    public static final String logTag = "SameDaySPUtils";

    public static void putAsync(String key, Object value) {
        // The write time is stored next to the value so that getValue can later compare days.
        Entry entry = new Entry(value, System.currentTimeMillis());
        CacheStore.getStore(logTag).putAsync(key, JsonUtil.toJson(entry));
    }

    public static void putSync(String key, Object value) {
        Entry entry = new Entry(value, System.currentTimeMillis());
        CacheStore.getStore(logTag).putSync(key, JsonUtil.toJson(entry));
    }

    /** Returns the stored value only if it was saved on the current day. */
    public static Object getValue(String key) {
        final String valueJson = CacheStore.getStore(logTag).get(key);
        if (!TextUtils.isEmpty(valueJson)) {
            final Entry entry = JsonUtil.fromJson(valueJson, Entry.class);
            // A failed parse or an entry from an earlier day yields null, exactly like a missing
            // key.
            if (entry != null && DayUtils.isSameDay(entry.timestamp, System.currentTimeMillis())) {
                return entry.value;
            }
        }
        return null;
    }

    public static String getString(String key, String defValue) {
        Object value = getValue(key);
        // A value that decoded to some type other than String also yields defValue.
        return value instanceof String ? (String) value : defValue;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Object value = getValue(key);
        return value instanceof Boolean ? (boolean) value : defValue;
    }

    public static class Entry {
        public Object value;
        public long timestamp;

        public Entry(Object v, long ts) {
            value = v;
            timestamp = ts;
        }
    }
}
