/*
 * Loads one feed ad through TTAdSdk and passes it to an AdLoadListener wrapped in a TTFeedAdWrap.
 * The slot names the request tag, one ad and an image size, but no express size. Callbacks report
 * errors or the first returned ad, and the request is reported through onAdRequest right after the
 * load starts. loadAd routes to the AdManager singleton's general loadAd.
 */
package app.ad.loader.toutiao;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.wrap.TTFeedAdWrap;
import ad.gdt.loader.cache.AdLoadListener;
import app.device.Logger;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public class TtNativeFeedAdLoader extends TtBaseAdLoader<TTFeedAdWrap> {
    public static final String LOG_TAG = "ToTTNativeFeedAdLoader";

    public TtNativeFeedAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getRequestTag())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(context);
        adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errorCode, String s) {
                Logger.error("ToSdk", LOG_TAG, "loadFeedAd onAdError", errorCode, s, getRequestTag());
                // The error code becomes a string inside AdError2, paired with a new trace info
                // built at callback time.
                listener.onAdError(new AdError2(3, String.valueOf(errorCode), s), buildResult());
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> feedAdList) {
                // The load is logged before the list is checked, so a null or empty result still
                // logs but produces no listener call.
                Logger.debug("ToSdk", new Object[]{LOG_TAG, "loadFeedAd onFeedAdLoad", getRequestTag()});
                if (feedAdList != null && !feedAdList.isEmpty()) {
                    TTFeedAd ttFeedAd = feedAdList.get(0);
                    // Unlike the other wrappers, this one also receives the loader's context.
                    TTFeedAdWrap feedAdWrap = new TTFeedAdWrap(context, request, ttFeedAd);
                    listener.onAdLoaded(feedAdWrap, buildResult(), false);
                }
            }
        });
        AdTraceInfo info = buildResult();
        listener.onAdRequest(info);
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context, request, listener);
    }
}
