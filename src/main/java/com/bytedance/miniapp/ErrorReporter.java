package com.bytedance.miniapp;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.bridge.MonitorReporter;
import com.tt.miniapphost.entity.AppInfoEntity;

/**
 * Hands the mini-program layer's errors to its monitor, with their type; and the events of the
 * running program (its app id and version added to the extra).
 */
public class ErrorReporter {

    public static final ErrorReporter instance = new ErrorReporter();

    public void report(Context context, String message, int type) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("message", message);
        } catch (JSONException ignored) {
        }
        MonitorReporter.report("mp_error_report", type, extra);
    }

    public static void report(AppInfoEntity appInfo, String event, int status, JSONObject extra) {
        JSONObject data = extra != null ? extra : new JSONObject();
        if (appInfo != null) {
            try {
                data.put("appId", appInfo.appId);
                data.put("version", appInfo.version);
            } catch (JSONException ignored) {
            }
        }
        MonitorReporter.report(event, status, data);
    }
}
