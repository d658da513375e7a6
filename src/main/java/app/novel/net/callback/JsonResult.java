/*
 * Parsed response envelope: it keeps the numeric errno and the data object, stores a timestamp on
 * the instance and copies three log strings into static fields. fromString parses the text,
 * fromJson reads the fields, and getResultData then follows a two-level key path inside data to
 * build a ResultData.
 */
package app.novel.net.callback;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class JsonResult {
    public static final boolean DEBUG = NovelRuntime.debugEnabled;
    public int errno = -1;
    public JSONObject data;
    /**
     * Static and shared by every response: each parse overwrites them with any non-empty s_log
     * values, so they hold the last ones seen.
     */
    public static String sLog = "";
    public static String fatherLog = "";
    public static String rootLog = "";
    public long timestamp;

    public JsonResult(int code, JSONObject data) {
        this.errno = code;
        this.data = data;
    }

    /**
     * Null for empty text, malformed JSON, or a missing or non-integer errno; an OutOfMemoryError
     * also gives null.
     */
    public static JsonResult fromString(String json) {
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(json));
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            System.gc();
        }
        return null;
    }

    /**
     * Walks data.<extensionKey>.<typeKey>: with data {"novel":{"ad":{...}}},
     * getResultData("novel", "ad") parses the inner ad object, while a missing ad key yields null.
     * An empty typeKey parses data.<extensionKey> itself.
     */
    public ResultData getResultData(String extensionKey, String typeKey) {
        if (data == null) {
            return null;
        }
        if (TextUtils.isEmpty(extensionKey) || !data.has(extensionKey) || data.isNull(extensionKey)) {
            return null;
        }
        JSONObject novel = data.optJSONObject(extensionKey);
        if (novel == null) {
            return null;
        }
        if (TextUtils.isEmpty(typeKey)) {
            return ResultData.fromJson(novel);
        } else {
            return ResultData.fromJson(novel.optJSONObject(typeKey));
        }
    }

    public static JsonResult fromJson(JSONObject json) {
        JsonResult data = null;
        try {
            int errno = json.getInt("errno");
            JSONObject dataObj = json.optJSONObject("data");
            JSONArray dataArr = json.optJSONArray("data");
            // A data array is accepted in place of an object by taking its first element; an empty
            // or absent data leaves the envelope's data null.
            if (dataObj == null) {
                if (dataArr != null && dataArr.length() > 0) {
                    dataObj = dataArr.getJSONObject(0);
                } else {
                    if(DEBUG) {
                        Log.d("BaseJsonData", "Invalid data field!");
                    }
                }
            }
            data = new JsonResult(errno, dataObj);

            if (json.has("errmsg") && !json.isNull("errmsg")) {
                json.getString("errmsg");
            }
            if (json.has("timestamp") && !json.isNull("timestamp")) {
                try {
                    data.timestamp = Long.valueOf(json.getString("timestamp"));
                } catch (NumberFormatException numberformatexception) {
                    numberformatexception.printStackTrace();
                    // A timestamp that is not a long, such as "abc", becomes 0 instead of failing
                    // the parse.
                    data.timestamp = 0L;
                }

            }
            if (json.has("requestid") && !json.isNull("requestid")) {
                String requestId = json.optString("requestid");
            }

            String value = json.optString("s_log", "");
            if (!TextUtils.isEmpty(value))
                sLog = value;
            value = json.optString("s_father_log", "");
            if (!TextUtils.isEmpty(value))
                fatherLog = value;
            value = json.optString("s_root_log", "");
            if (!TextUtils.isEmpty(value))
                rootLog = value;
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }

        return data;
    }
}
