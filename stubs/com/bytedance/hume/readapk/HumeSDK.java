/*
 * Stand-in for the Hume channel SDK, which reads a channel written into the APK's signing block
 * (not served). The build here writes no such block, so there is no channel to read.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
