/*
 * Static reporters that pack a URI plus a message or source scene into JSON and send it through
 * the JumpReporter singleton under fixed ids.
 */
package app.route;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.runtime.stats.event.jump.JumpReporter;

public abstract class SchemeStatistics {
    public static void reportSchemeError(Uri uri, String error) {
        JSONObject value = new JSONObject();
        try {
            // Null URIs and empty messages are written as the text null rather than omitted.
            value.put("scheme", uri == null ? "null" : uri.toString());
            value.put("msg", TextUtils.isEmpty(error) ? "null" : error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if building the JSON threw, with whatever fields were set.
        JumpReporter.getInstance().report("326", value.toString());
    }

    public static void reportDispatchFrom(String scene, Uri uri) {
        JSONObject value = new JSONObject();
        try {
            value.put("from", scene);
            value.put("scheme", uri == null ? "null" : uri.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JumpReporter.getInstance().report("327", value.toString());
    }
}
