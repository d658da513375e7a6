// Stand-in for the Pangle ad SDK in its com.bykv.vk.openvk form: its start and its one manager.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfSdk {
    private static final TTVfManager MANAGER = new TTVfManager();
    private static volatile TTVfConfig config;

    public static void init(Context context, TTVfConfig vfConfig) {
        config = vfConfig;
    }

    public static TTVfManager getVfManager() {
        return MANAGER;
    }
}
