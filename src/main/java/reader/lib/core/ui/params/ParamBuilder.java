/*
 * Builds a JSON object string that holds a single key and value: key() starts a builder, value()
 * sets the value and returns the same builder, and build() serializes it.
 */
package reader.lib.core.ui.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the one-field JSON objects the reader hands its toasts, e.g.
 * ParamBuilder.key("toastType").value("normal").build() gives {"toastType":"normal"}.
 */
public final class ParamBuilder {
    public final String key;
    public String value;

    private ParamBuilder(String key) {
        this.key = key;
    }

    public static ParamBuilder key(String key) {
        return new ParamBuilder(key);
    }

    public ParamBuilder value(String value) {
        this.value = value;
        return this;
    }

    public String build() {
        JSONObject object = new JSONObject();
        try {
            // If value() was never called, the value is null, so put removes the key and build()
            // returns {}.
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
