package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

/**
 * Monitoring events of the mini-program runtime: a service name, a status code and the data that
 * goes with them, written to the runtime's log.
 */
public class MonitorReporter {

    private static final String TAG = "MonitorReporter";

    public static void report(String service, int status, JSONObject data) {
        AppBrandLogger.w(TAG, service, status, data);
    }
}
