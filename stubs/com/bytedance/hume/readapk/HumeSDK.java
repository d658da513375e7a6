// Stand-in for the Hume SDK (com.bytedance.hume.readapk), which reads the ad channel that the
// store wrote into the APK's signing block. Builds here carry no such block: no channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
