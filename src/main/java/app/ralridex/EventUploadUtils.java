/*
 * Builds small JSON payloads for analytics events and forwards them to one process-wide callback.
 * When no callback is set, events are dropped without notice.
 */
package app.ralridex;

import com.bytedance.pangolin.so.EventUploadCallback;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUploadUtils {
    /**
     * Set by outside code; volatile, so a callback assigned on one thread is visible to senders on
     * other threads.
     */
    public static volatile EventUploadCallback uploadCallback;

    public static void sendStatusEvent(String event, String status) {
        JSONObject jo = new JSONObject();
        // A JSONException from put is only logged, so the event is still sent, possibly without
        // its fields.
        try {
            jo.put("status", status);
        } catch (JSONException e) {
            AppBrandLogger.e("EventUploadUtils", e);
        }
        sendEvent(event, jo);
    }

    public static void sendStatusDetailEvent(String event, String status, String detail) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("status", status);
            jo.put("detail", detail);
        } catch (JSONException e) {
            AppBrandLogger.e("EventUploadUtils", e);
        }
        sendEvent(event, jo);
    }

    public static void sendEvent(String eventName, JSONObject jsonObject) {
        // Events sent before a callback is registered are not queued; they are lost.
        if (uploadCallback != null) {
            uploadCallback.onEvent(eventName, jsonObject);
        }
    }
}
