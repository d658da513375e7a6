// Stand-in for VasDolly's channel reader (com.leon.channel.helper), which reads the channel
// written into the APK's signing block. Builds here carry no such block: no channel.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
