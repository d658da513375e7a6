package app.host.core.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object by chained puts, or starts from JSON text; text that is empty or not a JSON
 * object gives an empty object.
 */
public class JsonBuilder {

    private final JSONObject json;

    public JsonBuilder() {
        json = new JSONObject();
    }

    public JsonBuilder(String text) {
        JSONObject parsed = null;
        if (text != null && !text.isEmpty()) {
            try {
                parsed = new JSONObject(text);
            } catch (JSONException ignored) {
            }
        }
        json = parsed != null ? parsed : new JSONObject();
    }

    /** Puts the value under the key; a null key is skipped. */
    public JsonBuilder put(String key, Object value) {
        if (key != null) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
        }
        return this;
    }

    public JSONObject build() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }
}
