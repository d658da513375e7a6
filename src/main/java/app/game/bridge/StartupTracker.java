package app.game.bridge;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.util.TimeMeter;

import java.util.UUID;

import app.bridge.EventBuilder;

/**
 * Follows one launch of a game: its trace id, the steps passed with the time each was reached,
 * and its result. finish() ends the trace, so the next launch gets a new id.
 */
public class StartupTracker {

    private static final String TAG = "StartupTracker";
    private static final StartupTracker INSTANCE = new StartupTracker();

    private String traceId;
    private TimeMeter meter;
    private String step;

    public static StartupTracker getInstance() {
        return INSTANCE;
    }

    public synchronized String getTraceId() {
        if (traceId == null) {
            traceId = UUID.randomUUID().toString();
            meter = TimeMeter.newAndStart();
        }
        return traceId;
    }

    public synchronized void markStep(String name) {
        step = name;
        AppBrandLogger.d(TAG, getTraceId(), " step ", name, " at ", TimeMeter.stop(meter), "ms");
    }

    public synchronized void markReady() {
        markStep("ready");
    }

    public synchronized void reportResult(String result, String message) {
        new EventBuilder("mp_launch_result")
                .put("trace_id", getTraceId())
                .put("result_type", result)
                .put("error_msg", message)
                .put("last_step", step)
                .put("duration", TimeMeter.stop(meter))
                .send();
    }

    public synchronized void finish() {
        traceId = null;
        meter = null;
        step = null;
    }
}
