// Stand-in for the AppLog analytics SDK (its renamed package ub6b8.ub6b8.ucdcc): it keeps the app id it was started
// with and records nothing and sends nothing.
package ub6b8.ub6b8.ucdcc;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

public class DeviceInfo {
    private static volatile InitConfig config;
    private static volatile String deviceId;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        // The SDK gives the install its device id once started; this one lasts for the process.
        if (deviceId == null) {
            deviceId = java.util.UUID.randomUUID().toString();
        }
    }

    /** The device id the SDK gave this install; null before init. */
    public static String getDeviceId() {
        return deviceId;
    }

    /** The app id the SDK was started with; null before init. */
    public static String getAppId() {
        InitConfig c = config;
        return c == null ? null : c.getAid();
    }

    public static void logEvent(String event, JSONObject params) {
    }

    public static void logEvent(String event, Bundle params) {
    }

    public static void setUserId(String userId) {
    }

    public static void addHeader(HashMap<String, Object> header) {
    }
}
