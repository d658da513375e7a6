/*
 * Stores, parses and edits meta JSON kept per key in the appbrand_suffix_meta preferences, and
 * reports failures to the mp_suffix_meta monitor. saveMeta writes a raw string under a key,
 * removeProperty rewrites that string with one field dropped, and parseMeta turns a JSON object
 * into a SolneVanEntity. Each failure is logged and sent through reportMonitor with its own code:
 * 1000 from reportError, 1001 from saveMeta and 1002 from removeProperty.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.core.base.runtime.feature.permission.AppBrandUtils;

import com.tt.miniapp.service.solnevan.SolneVanEntity;
import com.tt.miniapphost.AppBrandLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.core.bridge.MonitorReporter;

public class SolneVanUtils {

    /**
     * Stores extra verbatim under scheme, replacing any earlier value, without checking that it is
     * JSON; apply writes asynchronously, so a failed write is not caught here.
     */
    public static void saveMeta(Context context, String scheme, String extra) {
        try {
            SharedPreferences preferences = AppBrandUtils.getPreferences(context,
                    "appbrand_suffix_meta");
            if (preferences != null) {
                preferences.edit().putString(scheme, extra).apply();
            }
        } catch (Exception e) {
            AppBrandLogger.e("SolneVanStorage", e);
            String stack = Log.getStackTraceString(e);
            JSONObject extraInfo = new JSONObject();
            try {
                extraInfo.put("errorMsg", stack);
                extraInfo.put("originData", extra);
            } catch (JSONException e1) {
                AppBrandLogger.e("SolneVanMonitor", e1);
            }
            reportMonitor(1001, extraInfo);
        }
    }

    /**
     * Missing string keys become empty strings, and missing or non-numeric integer keys become
     * Integer.MIN_VALUE, so an absent value differs from 0.
     */
    public static SolneVanEntity parseMeta(JSONObject jsonObject) {
        String shieldPage = jsonObject.optString("shield_page");

        JSONArray shareChannelBlackList = jsonObject.optJSONArray("shareChannelBlackList");

        ArrayList<String> shareChannelBlackListFinal = new ArrayList<>();
        try {
            if (shareChannelBlackList != null) {
                int len = shareChannelBlackList.length();
                // Empty entries are dropped, so ["a", "", "b"] yields [a, b]; a missing array
                // yields an empty list, not null.
                for (int i = 0; i < len; i++) {
                    String content = shareChannelBlackList.optString(i);
                    if (!TextUtils.isEmpty(content)) {
                        shareChannelBlackListFinal.add(content);
                    }
                }
            }
        } catch (Exception e) {
            AppBrandLogger.e("SolneVanParser", e);
        }

        Integer nativeOrH5 = jsonObject.optInt("nativeOrH5", Integer.MIN_VALUE);
        int isNew = jsonObject.optInt("is_new", 0);
        Integer liveNativeOrH5 = jsonObject.optInt("liveNativeOrH5", Integer.MIN_VALUE);
        String awemeUserId = jsonObject.optString("aweme_user_id");
        String awemeSecUserId = jsonObject.optString("aweme_sec_user_id");

        SolneVanEntity entity = new SolneVanEntity();

        entity.shieldPage = shieldPage;
        entity.shareChannelBlackList = shareChannelBlackListFinal;
        entity.nativeOrH5 = nativeOrH5;
        entity.liveNativeOrH5 = liveNativeOrH5;
        entity.awemeUserId = awemeUserId;
        entity.awemeSecUserId = awemeSecUserId;
        return entity;
    }

    /**
     * Reads the JSON stored under uid, drops property and writes the result back; removing an
     * absent key rewrites the same JSON.
     */
    public static void removeProperty(Context context, String uid, String property) {
        try {
            SharedPreferences preferences = AppBrandUtils.getPreferences(context,
                    "appbrand_suffix_meta");
            String data = preferences.getString(uid, "");
            // A missing entry or text that is not a JSON object throws JSONException here, which
            // is reported as 1002 and leaves storage unchanged.
            JSONObject categoryHolder = new JSONObject(data);
            categoryHolder.remove(property);
            preferences.edit().putString(uid, categoryHolder.toString()).apply();
        } catch (JSONException e) {
            AppBrandLogger.e("SolneVanStorage", e);
            String stack = Log.getStackTraceString(e);
            JSONObject extraInfo = new JSONObject();
            try {
                extraInfo.put("errorMsg", stack);
                extraInfo.put("propertyName", property);
            } catch (JSONException e1) {
                AppBrandLogger.e("SolneVanMonitor", e1);
            }
            reportMonitor(1002, extraInfo);
        }
    }

    public static void reportMonitor(int code, JSONObject extraInfo) {
        // A failed report is only logged, so monitoring never throws back into the storage code.
        try {
            MonitorReporter.report("mp_suffix_meta", code, extraInfo);
        } catch (Exception e) {
            AppBrandLogger.e("SolneVanMonitor", e);
        }
    }

    public static void reportError(String errorMsg) {
        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            AppBrandLogger.e("SolneVanMonitor", e);
        }
        reportMonitor(1000, extraInfo);
    }
}
