package app.activity.exit;

import org.json.JSONObject;

import app.core.bridge.MonitorReporter;

/**
 * Hands the errors a program's script raises to the runtime monitor.
 */
public class JsErrorReporter {

    private static final JsErrorReporter sInstance = new JsErrorReporter();

    public static JsErrorReporter getInstance() {
        return sInstance;
    }

    public void report(JSONObject params) {
        MonitorReporter.report("mp_js_runtime_error", params.optString("message"), params.optString("stack"));
    }
}
