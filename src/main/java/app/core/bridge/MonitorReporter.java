package app.core.bridge;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

/**
 * The mini-program layer's health events. This host has no monitoring service, so each event
 * goes to the log.
 */
public class MonitorReporter {

    public static void report(String event, String message, String extra) {
        AppBrandLogger.w("MonitorReporter", event, message, extra);
    }

    public static void report(String event, int status, JSONObject extra) {
        AppBrandLogger.w("MonitorReporter", event, status, extra);
    }

    /** An event with its category values, metric values and extra log fields. */
    public static void report(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        AppBrandLogger.w("MonitorReporter", event, category, metric, extra);
    }
}
