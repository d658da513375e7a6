/*
 * Static helpers, each building one EventBuilder event about the game launch and sending it at
 * once: load steps, the download result, the launch with its durations and hot or cold type, a
 * cancellation, permission results and the launch profile. logMessage only writes to the log under
 * TAG. No state is kept between calls, so callers must supply the durations and the trace id.
 */
package app.game.bridge;

import com.tt.miniapphost.AppBrandLogger;

import app.bridge.EventBuilder;

/**
 * Sends the launch events of a game: each loading step, the launch with its durations, and a
 * cancelled launch.
 */
public class LaunchReporter {

    private static final String TAG = "LaunchReporter";

    public static void reportStep(String result, long duration, String message) {
        new EventBuilder("mp_load_step")
                .put("result_type", result)
                .put("duration", duration)
                .put("error_msg", message)
                .send();
    }

    public static void reportDownloadStep(String result, long duration, String message) {
        new EventBuilder("mp_download_result")
                .put("result_type", result)
                .put("duration", duration)
                .put("error_msg", message)
                .send();
    }

    /**
     * The three durations go out as separate fields: totalDuration as duration, plus load_duration
     * and exit_duration.
     */
    public static void reportLaunch(long totalDuration, long loadDuration, long exitDuration, String traceId, boolean hotLaunch) {
        new EventBuilder("mp_launch")
                .put("duration", totalDuration)
                .put("load_duration", loadDuration)
                .put("exit_duration", exitDuration)
                .put("trace_id", traceId)
                .put("launch_type", hotLaunch ? "hot" : "cold")
                .send();
    }

    /**
     * Carries the same fields as mp_launch except launch_type, and adds result_type and reason to
     * say why the launch stopped.
     */
    public static void reportCancel(long totalDuration, String result, String reason, long loadDuration, long exitDuration, String traceId) {
        new EventBuilder("mp_load_cancel")
                .put("duration", totalDuration)
                .put("result_type", result)
                .put("reason", reason)
                .put("load_duration", loadDuration)
                .put("exit_duration", exitDuration)
                .put("trace_id", traceId)
                .send();
    }

    public static void logMessage(String message) {
        AppBrandLogger.i(TAG, message);
    }

    // A permission step of the launch (PermissionHelper.buildResult).
    public static void reportResult(org.json.JSONObject result) {
        // The fields come from the given JSON object through putAll and are not named here.
        new EventBuilder("mp_auth_result").putAll(result).send();
    }

    // The launch's timed steps (LaunchTracker.getProfile).
    public static void reportLaunchProfile(org.json.JSONObject profile) {
        new EventBuilder("mp_launch_profile").putAll(profile).send();
    }
}
