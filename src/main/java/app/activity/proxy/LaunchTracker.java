package app.activity.proxy;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.util.TimeMeter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launch's profile: when the container was made and how long the launch has taken since.
 */
public class LaunchTracker {

    private final long createdAt = System.currentTimeMillis();
    private final TimeMeter meter = TimeMeter.newAndStart();

    public JSONObject getProfile() {
        JSONObject profile = new JSONObject();
        try {
            profile.put("create_time", createdAt).put("launch_duration", meter.getElapsedTime());
        } catch (JSONException e) {
            AppBrandLogger.e("LaunchTracker", e);
        }
        return profile;
    }
}
