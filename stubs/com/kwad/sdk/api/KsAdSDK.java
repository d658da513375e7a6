// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: SDK start and its loader. The loader is there once the SDK has started;
// sInited is the SDK's own start flag, which the app reads by reflection.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class KsAdSDK {
    private static final AtomicBoolean sInited = new AtomicBoolean(false);
    private static KsLoadManager loadManager;

    public static void init(Context context, SdkConfig config) {
        if (context != null && config != null && !TextUtils.isEmpty(config.appId)) {
            loadManager = new KsLoadManager(context);
            sInited.set(true);
        }
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
