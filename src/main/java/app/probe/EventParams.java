/*
 * Builds a JSON object of string fields, stamped at construction with origin_time in epoch
 * milliseconds; put and putType return the same instance so calls chain.
 */
package app.probe;

import ads.track.AdElementType;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventParams {

    public final JSONObject json;

    /**
     * A JSONException from the underlying put is swallowed, so that key is skipped and chaining
     * continues.
     */
    public final EventParams put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public EventParams() {
        this.json = new JSONObject();
        this.put("origin_time", String.valueOf(System.currentTimeMillis()));
    }

    public EventParams putType(AdElementType type) {
        return this.put("da_type", type.value);
    }
}
