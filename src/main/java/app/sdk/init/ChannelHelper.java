/*
 * Reads the packaged channel string through ChannelReaderUtil and splits it on "|" into a raw part
 * and a channel part, both kept in static fields. It also answers case-insensitive substring
 * checks against four channel tags. getChannelOrDefault and getRawChannelValue call loadChannel
 * whenever their field is empty, so callers need no separate init step.
 */
package app.sdk.init;

import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;

public class ChannelHelper {

    public static final String JRTT = "jrtt";

    public static final String PDD = "pdd";

    public static final String GDT = "gdt";

    public static final String KSHOU = "kshou";

    public static String rawChannel;

    public static String cachedChannel;

    /**
     * 渠道名是否包含 jrtt
     */
    public static boolean isJrtt(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            // Lowercasing makes the match case-insensitive, e.g. "JRTT_01" becomes "jrtt_01",
            // which contains "jrtt"; null or empty input returns false before this line.
            channel = channel.toLowerCase();
            return channel.contains(JRTT);
        }
        return false;
    }

    public static void setCachedChannel(String cachedChannel) {
        ChannelHelper.cachedChannel = cachedChannel;
    }

    /**
     * 渠道名是否包含 pdd
     */
    public static boolean isPdd(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            channel = channel.toLowerCase();
            return channel.contains(PDD);
        }
        return false;
    }

    /**
     * 渠道名是否包含 gdt
     */
    public static boolean isGdt(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            channel = channel.toLowerCase();
            return channel.contains(GDT);
        }
        return false;
    }

    public static boolean isKshou(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            channel = channel.toLowerCase();
            return channel.contains(KSHOU);
        }
        return false;
    }

    public static String getChannelOrDefault(Context context) {
        if (TextUtils.isEmpty(cachedChannel)) {
            loadChannel(context);
        }
        if (TextUtils.isEmpty(cachedChannel)) {
            // The fallback is not cached, so every later call retries loadChannel until a channel
            // is found.
            return "to_unknown";
        }
        return cachedChannel;
    }

    public static void loadChannel(Context context) {
        String channel = ChannelReaderUtil.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            // The bar is escaped because split takes a regex. "abc|jrtt_1" gives raw "abc" and
            // channel "jrtt_1", while "jrtt_1" alone sets only cachedChannel. Parts after the
            // second are ignored.
            String[] split = channel.split("\\|");
            if (split.length >= 2) {
                rawChannel = split[0];
                cachedChannel = split[1];
            } else if (split.length == 1) {
                cachedChannel = split[0];
            }
        }
    }

    public static String getRawChannelValue(Context context) {
        if (TextUtils.isEmpty(rawChannel)) {
            loadChannel(context);
        }
        // This can still be null after loading when the packaged string has no "|" part.
        return rawChannel;
    }
}
