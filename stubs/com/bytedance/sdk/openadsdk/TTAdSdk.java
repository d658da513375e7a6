// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: SDK start and its ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        if (context != null && adConfig != null && !TextUtils.isEmpty(adConfig.appId)) {
            config = adConfig;
        }
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
