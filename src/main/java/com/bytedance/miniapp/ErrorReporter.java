package com.bytedance.miniapp;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.bridge.MonitorReporter;

/**
 * Hands the mini-program layer's errors to its monitor, with their type.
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
}
