/*
 * Loads one native express ad through TTAdSdk and hands it to an AdLoadListener wrapped in a
 * TTNativeAdWrap. Unlike the interstitial loaders, the express view size is taken from the
 * request, so each caller chooses its own width and height. After the load starts with its
 * callbacks, the request is reported through onAdRequest; loadAd routes the request to the
 * AdManager singleton's general loadAd method.
 */
package app.ad.loader.toutiao;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.wrap.TTNativeAdWrap;
import ad.gdt.loader.cache.AdLoadListener;
import app.device.Logger;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public class TtNativeExpressAdLoader extends TtBaseAdLoader<TTNativeAdWrap> {
    public static final String LOG_TAG = "ToTTNativeExpressAdLoader";

    public TtNativeExpressAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getRequestTag()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(request.getExpressWidth(), request.getExpressHeight())
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(context);
        Logger.info("ToSdk", LOG_TAG, "开始加载 原生广告", getRequestTag());
        adNativeLoader.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.error("ToSdk", LOG_TAG, "loadNativeExpressAd onAdError", i, s, getRequestTag());
                // Errors are reported with a fresh trace info and the code converted to a string.
                listener.onAdError(new AdError2(3, String.valueOf(i), s), buildResult());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list ends the callback without logging or notifying the
                // listener; otherwise only the first ad is wrapped.
                if (list == null || list.size() == 0) {
                    return;
                }
                Logger.info("ToSdk", LOG_TAG, "loadNativeExpressAd onNativeAdLoad", getRequestTag());
                TTNativeExpressAd ad = list.get(0);
                TTNativeAdWrap adapter = new TTNativeAdWrap(request, ad);
                listener.onAdLoaded(adapter, buildResult(), false);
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
