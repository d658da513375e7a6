package app.host.jscore;

import android.app.Activity;
import android.util.Base64;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.MiniAppContainerActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.JsonWrapper;

/**
 * The program's script side: the stand-in container runs the program in its page, so an event
 * for the script goes to the page of the container in front.
 */
public class JsCoreBridge {

    private static final String TAG = "JsCoreBridge";

    public interface SendCallback {
        void onSent();
    }

    public void sendMsgToJsCore(String event, String data) {
        sendMsgToJsCore(event, data, 0);
    }

    public void sendMsgToJsCore(String event, String data, int webViewId) {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity instanceof MiniAppContainerActivity) {
            ((MiniAppContainerActivity) activity).sendEventToPage(event, data);
        } else {
            AppBrandLogger.w(TAG, "no page for the event", event, webViewId);
        }
    }

    /** Sends an event whose byte array values (frames) go to the page base64-coded. */
    public void sendArrayBufferDataToJsCore(String event, JsonWrapper data, SendCallback callback) {
        JSONObject json = new JSONObject();
        try {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = data.json.get(key);
                json.put(key, value instanceof byte[] ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : value);
            }
        } catch (JSONException e) {
            AppBrandLogger.e(TAG, e);
        }
        sendMsgToJsCore(event, json.toString());
        if (callback != null) {
            callback.onSent();
        }
    }
}
