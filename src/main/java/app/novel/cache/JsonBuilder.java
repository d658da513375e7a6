/*
 * Wraps a JSONObject for chained puts. put ignores null or empty keys, prints and swallows any
 * JSONException, and returns the same builder, so calls can be chained.
 */
package app.novel.cache;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, Object value) {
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
