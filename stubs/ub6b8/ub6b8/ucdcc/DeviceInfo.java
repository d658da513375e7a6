// Stand-in for the AppLog analytics SDK (its renamed copy): init keeps the app id of the init
// config, events are kept in order with their parameters, and the user id and custom headers are
// kept for the events that follow. Nothing is sent anywhere.
package ub6b8.ub6b8.ucdcc;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfo {
    public static String appId;
    public static String userId;
    public static final Map<String, Object> headers = new HashMap<>();
    public static final List<String> events = new ArrayList<>();

    public static synchronized void init(Context context, InitConfig config) {
        appId = config == null ? null : config.getAid();
    }

    public static String getAppId() {
        return appId;
    }

    public static synchronized void logEvent(String event, JSONObject params) {
        events.add(event + (params == null ? "" : " " + params));
    }

    public static synchronized void logEvent(String event, Bundle params) {
        events.add(event + (params == null ? "" : " " + params));
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static synchronized void addHeader(HashMap<String, Object> header) {
        if (header != null) {
            headers.putAll(header);
        }
    }
}
