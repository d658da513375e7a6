package com.bytedance.miniapp;

import android.content.Context;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.bridge.MonitorReporter;
import com.tt.miniapphost.entity.AppInfoEntity;

/**
 * Reports the mini-program layer's errors to the monitor: an event of the running program (its
 * app id and version added to the extra), or a logged error message.
 */
public final class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();

    private ErrorReporter() {
    }

    public static void report(@Nullable AppInfoEntity appInfo, String event, int status, @Nullable JSONObject extra) {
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

    /** A logged error: its message under the "mp_error_log" event, with its level as the status. */
    public void report(@Nullable Context context, String message, int level) {
        JSONObject data = new JSONObject();
        try {
            data.put("message", message);
        } catch (JSONException ignored) {
        }
        MonitorReporter.report("mp_error_log", level, data);
    }
}
