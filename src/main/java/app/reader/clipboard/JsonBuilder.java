/*
 * Chainable wrapper that fills a single JSONObject, one key at a time.
 */
package app.reader.clipboard;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public final JSONObject json = new JSONObject();

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public JSONObject getJson() {
        return json;
    }

    public JsonBuilder put(String key, Object value) {
        // Null or empty keys are skipped. A JSONException, for example from a NaN number, is
        // printed and the pair is dropped. A null value removes the key.
        if (!TextUtils.isEmpty(key)) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }
}
