package app.novel.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.NetworkUtils;
import novel.shelf.util.NovelShelfUtils;
import app.novel.core.common.json.JsonCodec;
import app.base.util.log.Logger;

/**
 * Static helpers over several SharedPreferences files: the default preferences,
 * "novel_one_time_flags", "cloudsync", "pref_new_user" and files named by callers. Every write
 * uses apply(), so it is asynchronous and reports no success.
 */
public abstract class NovelPrefs {
    /**
     * Records the current time in a set kept under key. The set is emptied when its entries are
     * from another day, so its size counts today's shows.
     */
    public static void addShowTimestamp(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        Set<String> timestamps = sp.getStringSet(key, new HashSet<>());
        // Checking one element is enough because the set is cleared whenever a stored entry is
        // from an earlier day, so the kept entries share one day.
        if (!timestamps.isEmpty()) {
            String firstValue = timestamps.iterator().next();
            long timestamp = NovelUtility.parseLongSafely(firstValue);
            if (!NetworkUtils.isSameDay(System.currentTimeMillis(), timestamp)) {
                timestamps.clear();
            }
        }
        // A new set is stored because SharedPreferences may not notice changes made to the
        // instance getStringSet returned.
        Set<String> newSet = new HashSet<>(timestamps);
        // Example: two shows earlier today plus this one leaves three entries, and the first show
        // tomorrow resets the set to one.
        newSet.add(String.valueOf(System.currentTimeMillis()));
        editor.putStringSet(key, newSet);
        editor.apply();
    }

    public static void markPresetNovel() {
        Context context = NovelRuntime.getAppContext();
        SharedPreferences sp = context.getSharedPreferences("novel_one_time_flags", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("has_preset_novel", true);
        editor.apply();
    }

    public static boolean hasPresetNovel() {
        Context context = NovelRuntime.getAppContext();
        SharedPreferences sp = context.getSharedPreferences("novel_one_time_flags", 0);
        return sp.getBoolean("has_preset_novel", false);
    }

    /**
     * Returns the object stored under type inside the current user's entry in file filename.
     * Returns null when there is no context, no user key, nothing stored, or the data fails to
     * parse.
     */
    public static JSONObject getTaskJson(String filename, String type) {
        String userId = NovelUtility.getNovelUid();
        if (NovelRuntime.getAppContext() != null && !TextUtils.isEmpty(userId)) {
            String json = NovelRuntime.getAppContext().getSharedPreferences(filename, 0).getString(userId, "");
            try {
                if (!TextUtils.isEmpty(json)) {
                    // The nested value is kept as a JSON string, not an object, so it is parsed a
                    // second time.
                    String nestedJson = new JSONObject(json).getString(type);
                    return new JSONObject(nestedJson);
                }
                return null;
            } catch (Exception e) {
                Log.e("NovelSharedPrefHelper", Logger.buildMessage("get task sp error:").append(e.getMessage()).toString());
                return null;
            }
        }
        return null;
    }

    /**
     * Replaces the current user's entry with json under type plus the isNewUser flag. At most one
     * of the "read"/"tts" entries is carried over.
     */
    public static void saveTaskJson(String filename, String type, JSONObject json, boolean isNewUser) {
        String userId = NovelUtility.getNovelUid();
        if (NovelRuntime.getAppContext() != null && !TextUtils.isEmpty(userId)) {
            SharedPreferences sp = NovelRuntime.getAppContext().getSharedPreferences(filename, 0);
            SharedPreferences.Editor editor = sp.edit();
            // The existing entries are read from the same file that is written.
            JSONObject readJson = getTaskJson(filename, "read");
            JSONObject ttsJson = getTaskJson(filename, "tts");
            JSONObject vs = new JSONObject();
            try {
                // Writing "read" keeps "tts", and writing "tts" keeps "read". Any other type keeps
                // neither.
                if (ttsJson != null && TextUtils.equals(type, "read")) {
                    vs.put("tts", ttsJson);
                } else if (readJson != null && TextUtils.equals(type, "tts")) {
                    vs.put("read", readJson);
                }
                // The value is stored as a string, matching the two-step parse in getTaskJson.
                vs.put(type, json.toString());
                vs.put("is_new_user", isNewUser);
            } catch (Exception e) {
                Log.e("NovelSharedPrefHelper", Logger.buildMessage("set task sp error:").append(e.getMessage()).toString());
            }
            // If a put failed, the partly filled object still replaces the old entry.
            editor.putString(userId, vs.toString());
            editor.apply();
        }
    }

    /**
     * Serialises mapData with JsonCodec into the default preferences. A null or empty map writes
     * nothing, so a stored map cannot be cleared through this method.
     */
    public static <K, T> void saveMap(String key, Map<K, T> mapData) {
        try {
            if (mapData != null && !mapData.isEmpty() && mapData.size() >= 1) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
                SharedPreferences.Editor editor = sp.edit();
                String data = new JsonCodec().toJson(mapData);
                editor.putString(key, data);
                editor.apply();
            }
        } catch (Exception e) {
            NovelLog.logError(e.getMessage());
        }
    }

    public static void setAutoBuyStatus(boolean isAutoBuy) {
        Context context = NovelRuntime.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("com.baidu.searchbox.novel", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("novel_auto_buy_status", isAutoBuy);
        editor.apply();
    }

    public static boolean isAutoBuyStatus() {
        Context context = NovelRuntime.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("com.baidu.searchbox.novel", 0);
        return prefs.getBoolean("novel_auto_buy_status", false);
    }

    /**
     * Stores the current user id under "uid" in "cloudsync". The "anonymous" id is skipped, so the
     * last signed-in id stays.
     */
    public static void saveUid() {
        try {
            String userId = NovelUtility.getNovelUid();
            if (TextUtils.equals(userId, "anonymous")) {
                return;
            }
            Context context = NovelRuntime.getAppContext();
            SharedPreferences prefs = context.getSharedPreferences("cloudsync", 0);
            SharedPreferences.Editor editor = prefs.edit();
            String userId2 = NovelUtility.getNovelUid();
            editor.putString("uid", userId2);
            editor.apply();
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }

    public static String getUid() {
        Context context = NovelRuntime.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("cloudsync", 0);
        // The default is "anonymous", the same value saveUid refuses to store.
        return prefs.getString("uid", "anonymous");
    }

    public static String buildHashedKey(String type, String bookUrl) {
        String key = "novel_" + type + "_" + bookUrl;
        // getBytes() uses the platform default charset, so the encoded key depends on it.
        byte[] keyBytes = key.getBytes();
        String hashedKey = NetworkUtils.encodeBase64(keyBytes, false);
        return hashedKey;
    }

    public static void saveSyncResult(JSONObject result) {
        Context context = NovelRuntime.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("pref_new_user", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // A null result is stored as an empty string rather than removing the entry.
        String json = result == null ? "" : result.toString();
        editor.putString("sync_result", json);
        editor.apply();
    }

    /**
     * Like saveUid, this writes nothing for the "anonymous" user, and getCloudFlag then returns
     * whatever is already stored, or false.
     */
    public static void setCloudFlag(String key) {
        String userId = NovelUtility.getNovelUid();
        if (TextUtils.equals(userId, "anonymous")) {
            return;
        }
        Context context = NovelRuntime.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("cloudsync", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    public static boolean getCloudFlag(String key) {
        Context context = NovelRuntime.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("cloudsync", 0);
        return prefs.getBoolean(key, false);
    }

    /**
     * Merges bookTypeMap into the stored "novel_book_type_map". Matching ids are overwritten and
     * the others are kept. Long ids become decimal strings (12345L becomes "12345"), the form
     * putBookType and getBookType use.
     */
    public static void saveBookTypeMap(LongSparseArray<String> bookTypeMap) {
        if (bookTypeMap != null && bookTypeMap.size() > 0) {
            Map<String, String> map = getBookTypeMap("novel_book_type_map");
            // A null map means the stored data could not be read. Starting from an empty map then
            // drops that data on save.
            if (map == null) {
                map = new HashMap<>();
            }
            for (int i = 0; i < bookTypeMap.size(); i++) {
                long key = bookTypeMap.keyAt(i);
                String value = bookTypeMap.get(key);
                map.put(String.valueOf(key), value);
            }
            saveMap("novel_book_type_map", map);
        }
    }

    public static void putBookType(String bookId, String type) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        Map<String, String> map = getBookTypeMap("novel_book_type_map");
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(bookId, type);
        saveMap("novel_book_type_map", map);
    }

    /**
     * Returns an empty map when key is absent and null when reading or decoding fails, so callers
     * must handle both cases.
     */
    public static Map<String, String> getBookTypeMap(String key) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
            Map<String, String> typeMap = new HashMap<>();
            String str = sp.getString(key, null);
            if (str == null) {
                return typeMap;
            }
            JsonCodec codec = new JsonCodec();
            Map<String, String> typeMap2 = (Map) codec.fromJson(str, new ChapterAttrs().getType());
            return typeMap2;
        } catch (Exception e) {
            NovelLog.logError(e.getMessage());
            return null;
        }
    }

    /**
     * Returns null for an empty id, an unreadable or empty map, or an unknown id.
     */
    public static String getBookType(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        Map<String, String> map = getBookTypeMap("novel_book_type_map");
        if (map != null && !map.isEmpty()) {
            String type = map.get(bookId);
            return type;
        }
        return null;
    }

    public static void setAuthTipsLastShowCount(int count) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("novel_buy_free_ad_auth_tips_last_show_count_in_1_week", count);
        editor.apply();
    }

    public static int getAuthTipsLastShowCountIn1Week() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        return sp.getInt("novel_buy_free_ad_auth_tips_last_show_count_in_1_week", 0);
    }

    public static int getAuthTipsCountTick() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        return sp.getInt("novel_buy_free_ad_auth_tips_count_tick", 0);
    }

    public static void setAuthTipsCountTick(int i) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("novel_buy_free_ad_auth_tips_count_tick", i);
        editor.apply();
    }

    /**
     * The time and count getters below return 0 when nothing has been recorded.
     */
    public static long getAuthTipsFirstShowTime() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        return sp.getLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week", 0L);
    }

    public static long getVideoForceFirstShowTime() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        return sp.getLong("novel_video_force_first_show_time_in_24_hour", 0L);
    }

    public static int getVideoForceLastShowCountIn24Hour() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        return sp.getInt("novel_video_force_last_show_count_in_24_hour", 0);
    }

    public static long getVideoForceLastShowTime() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        return sp.getLong("novel_video_force_last_show_time", 0L);
    }

    public static long getVideoForceFirstGetProtectTime() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        return sp.getLong("novel_video_force_first_get_protect_time", 0L);
    }

    public static void setEvaVideoState(String state) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("novel_eva_video_state", state);
        edit.apply();
    }

    /**
     * Touches the app context and runs SetupHelper.ensureUtilInit(). Always returns true.
     */
    public static boolean ensureInitialized() {
        NovelRuntime.getAppContext();
        NovelShelfUtils.ensureUtilInit();
        return true;
    }
}
