// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): keeps what the app starts Umeng with.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * init only stores the key and channel and starts no SDK, unlike Umeng's.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean logEnabled;
    public static boolean processEvent;
    public static String appKey;
    public static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
