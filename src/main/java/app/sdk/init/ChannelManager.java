/*
 * Resolves the install channel from ChannelHelper, using HumeSDK's channel instead when the
 * packaged one contains "jrtt". It also holds four ad attribution values in static fields,
 * persists them to the "sp_name_sdk" preferences and pushes them to registered listeners.
 * saveChannelInfo sets the fields, then writes preferences, then notifies. loadFromPreferences
 * restores stored values, and registerListener replays current values to listeners added later.
 */
package app.sdk.init;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;

import java.util.HashSet;
import java.util.Set;

import app.device.SpHelper;
import app.device.TextHelper;

public class ChannelManager {
    public static String adMedia;

    public static String adChannel;

    public static String channel;

    public static String unionSite;

    public static Set<ChannelListener> listeners = new HashSet<>();

    /**
     * Becomes true on any setChannel call, even one passing null or an empty string.
     */
    public static boolean channelSet;

    public interface ChannelListener {

        void onGetAdChannelInfo(String channel, String adChannel, String adMedia, String unionSite);
    }

    public interface ChannelCallback {
        void onChannelReady(String channel);
    }

    public static void setAdMedia(String adMediaStr) {
        ChannelManager.adMedia = adMediaStr;
    }

    public static void setChannel(String channelStr) {
        channelSet = true;
        channel = channelStr;
    }

    public static void setUnionSite(String unionSite) {
        ChannelManager.unionSite = unionSite;
    }

    public static String getChannelCode(Context context) {
        String channelCode = resolveChannel(context);
        if (!TextUtils.isEmpty(channelCode)) {
            // Keeps the text before the first underscore, e.g. "jrtt_123" gives "jrtt". A string
            // made only of underscores splits to an empty array, so the method returns null.
            String[] strArr = channelCode.split("_");
            if (strArr.length >= 1) {
                return strArr[0];
            }
        }
        return null;
    }

    public static String resolveChannel(Context context) {
        String channelStr = ChannelHelper.getChannelOrDefault(context);
        String rttChannel = null;
        // HumeSDK is asked only for jrtt channels. An empty answer falls back to the packaged
        // channel, which getChannelOrDefault never leaves empty.
        if (ChannelHelper.isJrtt(channelStr)) {
            rttChannel = HumeSDK.getChannel(context);
        }
        if (!TextUtils.isEmpty(rttChannel)) {
            return rttChannel;
        }
        return channelStr;
    }

    public static void requestChannel(Context context, ChannelCallback callback) {
        if (callback != null) {
            // The callback runs synchronously on the caller's thread; a null callback means
            // nothing is resolved.
            callback.onChannelReady(resolveChannel(context));
        }
    }

    public static String getRawChannel(Context context) {
        return ChannelHelper.getRawChannelValue(context);
    }

    public static void registerListener(ChannelListener listener) {
        listeners.add(listener);
        // The listener is stored first, then called at once only if at least one of the four
        // values is non-empty; otherwise it waits for saveChannelInfo. Because the set dedupes,
        // registering twice keeps one entry but replays twice.
        if (!TextHelper.isNotEmpty(ChannelManager.channel) && !TextHelper.isNotEmpty(ChannelManager.adMedia) && !TextHelper.isNotEmpty(ChannelManager.adChannel) && !TextHelper.isNotEmpty(unionSite)) {
            return;
        }
        listener.onGetAdChannelInfo(ChannelManager.channel, ChannelManager.adChannel, ChannelManager.adMedia, ChannelManager.unionSite);
    }

    public static void saveChannelInfo(String channelStr, String adChannelStr, String adMediaStr, String unionSiteStr) {
        ChannelManager.setChannel(channelStr);
        ChannelManager.setAdChannel(adChannelStr);
        ChannelManager.setAdMedia(adMediaStr);
        ChannelManager.setUnionSite(unionSiteStr);
        // These keys must stay identical to the ones read in loadFromPreferences, or restored
        // values come back empty.
        SpHelper.getSp("sp_name_sdk").putString("sp_key_to_channel", channelStr);
        SpHelper.getSp("sp_name_sdk").putString("sp_key_to_ad_channel", adChannelStr);
        SpHelper.getSp("sp_name_sdk").putString("sp_key_to_ad_medial", adMediaStr);
        SpHelper.getSp("sp_name_sdk").putString("sp_key_to_union_site", unionSiteStr);
        if (listeners.size() > 0) {
            // Listeners receive the arguments as passed, including null or empty values.
            for (ChannelListener channelListener : listeners) channelListener.onGetAdChannelInfo(channelStr, adChannelStr, adMediaStr, unionSiteStr);
        }
    }

    public static void loadFromPreferences() {
        String channelStr = SpHelper.getSp("sp_name_sdk").getString("sp_key_to_channel");
        String adChannelStr = SpHelper.getSp("sp_name_sdk").getString("sp_key_to_ad_channel");
        String adMediaStr = SpHelper.getSp("sp_name_sdk").getString("sp_key_to_ad_medial");
        String unionSite = SpHelper.getSp("sp_name_sdk").getString("sp_key_to_union_site");
        // Empty stored values leave the in-memory fields untouched, and a stored channel also sets
        // channelSet.
        if (!TextUtils.isEmpty(channelStr)) {
            setChannel(channelStr);
        }
        if (TextHelper.isNotEmpty(adChannelStr)) {
            setAdChannel(adChannelStr);
        }
        if (TextHelper.isNotEmpty(adMediaStr)) {
            setAdMedia(adMediaStr);
        }
        if (TextHelper.isNotEmpty(unionSite)) {
            setUnionSite(unionSite);
        }
    }

    public static void setAdChannel(String adChannelStr) {
        ChannelManager.adChannel = adChannelStr;
    }
}
