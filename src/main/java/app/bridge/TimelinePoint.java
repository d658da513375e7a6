package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One point of a mini program's timeline: what happened, when, and the data that goes with it.
 */
public class TimelinePoint {
    private final String name;
    private final long timestamp;
    private final JSONObject extra;

    public TimelinePoint(String name, long timestamp, JSONObject extra) {
        this.name = name;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("timestamp", timestamp);
            json.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
