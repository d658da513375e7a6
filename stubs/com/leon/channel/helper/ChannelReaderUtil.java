/*
 * Stand-in for the packer-ng/VasDolly style channel reader, which reads a channel written into the
 * APK's signing block (not served). The build here writes no such block, so there is no channel.
 */
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
