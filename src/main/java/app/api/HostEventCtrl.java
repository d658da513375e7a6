/*
 * Base class for host event controllers. execute parses eventName from the JSON args and strips
 * one leading host_event_ prefix for the permission check. It then either reports an unauthorized
 * error back to JS, or passes the unstripped name and the registered callback service to the
 * subclass's onEvent. Parse and other errors also reach JS through sendToJs under the event name.
 */
package app.api;

import android.text.TextUtils;

import com.bytedance.miniapp.ns;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ApiCallback;
import app.bridge.ErrorCallback;
import app.bridge.ResultListener2;
import app.bridge.ServiceRegistry;
import app.host.base.ApiControllerBase;
import app.host.jscore.JsCoreBridge;
import app.activity.proxy.AppBrandApplication;
import app.host.proxy.permission.ApiPermission;

public abstract class HostEventCtrl extends ApiControllerBase {

    /**
     * Static, so every controller instance shares the same thread-safe map of listeners keyed by
     * string.
     */
    public static ConcurrentHashMap<String, ResultListener2> handlers =
            new ConcurrentHashMap<>();

    public HostEventCtrl(String command, int result, ErrorCallback error) {
        super(command, result, error);
    }

    @Override
    public void execute() {
        String eventName = "";
        try {
            eventName = new JSONObject(args).optString("eventName");
            // For example, host_event_login is checked as login, while a name without the prefix
            // is checked unchanged.
            String trueEventName = !TextUtils.isEmpty(eventName) &&
                    eventName.startsWith("host_event_") ? eventName.replaceFirst("host_event_", "") :
                    eventName;

            if (!ApiPermission.isAllowed(trueEventName)) {     // 处理 eventName，去掉多余的前缀
                JSONObject json = new JSONObject();
                try {
                    json.put("errMsg", "unauthorized event");
                } catch (JSONException e) {
                }
                sendToJs(eventName, json.toString());
                return;
            }

            ApiCallback callback = ServiceRegistry.getInstance().getService(ns.class);
            // If no service is registered, nothing is sent back to JS for this call.
            if (callback != null) {
                onEvent(eventName, callback);
            }
        } catch (Exception e) {
            // If args is not valid JSON, eventName is still empty here, so the error goes out
            // under an empty event name.
            String errMsg = e.toString();
            JSONObject json = new JSONObject();
            try {
                json.put("errMsg", errMsg);
            } catch (JSONException ex) {
            }
            sendToJs(eventName, json.toString());
        }
    }

    public abstract void onEvent(String eventName, ApiCallback callback);

    /**
     * Silently drops the message when no JS bridge is available.
     */
    public static void sendToJs(String eventName, String msg) {
        JsCoreBridge bridge = AppBrandApplication.getInstance().getJsBridge();
        if (bridge == null) {
            return;
        }
        bridge.sendMsgToJsCore(eventName, msg);
    }
}
