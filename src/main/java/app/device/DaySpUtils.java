/*
 * Keeps values in the SpHelper store named ToDaySPUtils that count only for the day they were
 * written. Each write wraps the value with the current time as JSON. Each read unwraps it and
 * returns null once the stored time falls on another day. The typed getters turn that null into
 * the caller's default.
 */
package app.device;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.screen.DayUtils;

public class DaySpUtils {

    public static final String SP_NAME = "ToDaySPUtils";

    public static <T> boolean commitTodayValue(String key, T value) {
        // Returns whatever SpHelper's commit reports, while putTodayValue hands its write to apply
        // and gives no result.
        return SpHelper.getInstance(SP_NAME).commit(key, toTimedJson(System.currentTimeMillis(), value));
    }

    public static <T> void putTodayValue(String key, T value) {
        SpHelper.getInstance(SP_NAME).apply(key, toTimedJson(System.currentTimeMillis(), value));
    }

    /**
     * Builds {"time":time,"value":value}; if a put fails the error is printed and the partly
     * filled object is still returned.
     */
    public static <T> String toTimedJson(long time, T value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", time);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 获取当天的数据
     * @param key  键
     * @param <T>  数值类型
     * @return  当天没有返回 null,当天有，返回当天的值
     */
    public static <T> T getTodayValue(String key) {
        String jsonData = SpHelper.getInstance(SP_NAME).getString(key);
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                long time = jsonObject.optLong("time");
                Object value = jsonObject.opt("value");
                // A value written on an earlier day is handled the same as a missing key or
                // unparsable text: the caller gets null.
                if (DayUtils.isSameDay(time, System.currentTimeMillis())) {
                    // Unchecked cast: a stored value of another type fails with ClassCastException
                    // where the caller assigns it, as in the typed getters below.
                    return (T) value;
                } else {
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getTodayString(String key, String defaultValue) {
        String value = getTodayValue(key);
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    public static boolean getTodayBoolean(String key, boolean defaultValue) {
        Boolean value = getTodayValue(key);
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    public static int getTodayInt(String key, int defaultValue) {
        Integer value = getTodayValue(key);
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }
}
