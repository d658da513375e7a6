package app.bridge;

import org.json.JSONObject;

/** The most templates a program may ask for in one request ("max_count"), as the server gives it. */
public class TotalLimit {
    public final JSONObject json;

    public TotalLimit(JSONObject json) {
        this.json = json;
    }

    public int getMaxCount() {
        return json.optInt("max_count", Integer.MAX_VALUE);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
