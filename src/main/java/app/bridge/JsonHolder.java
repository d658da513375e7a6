/*
 * Mutable holder for a single JSONObject, set at construction and returned by getJson.
 */
package app.bridge;

import org.json.JSONObject;

public class JsonHolder {
    public JSONObject json;

    public JsonHolder(JSONObject json, JSONObject extraJson, String extraString, boolean extraBoolean) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
