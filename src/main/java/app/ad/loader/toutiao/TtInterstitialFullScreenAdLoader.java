/*
 * Loads one full-screen video ad through TTAdSdk for an interstitial placement and reports it to
 * an AdLoadListener as a TtFullScreenVideoAdapter. The slot is built from the request tag with
 * fixed express and image sizes, and an ad-native object is created for the loader's context. The
 * load then starts with callbacks, and the request is reported through onAdRequest. Errors carry
 * the platform code as a string in AdError2; loadAd sends the request to the AdManager singleton's
 * full-screen path instead.
 */
package app.ad.loader.toutiao;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.adapter.TtFullScreenVideoAdapter;
import ad.gdt.loader.cache.AdLoadListener;
import app.device.AdConstants;
import app.device.Logger;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public class TtInterstitialFullScreenAdLoader extends TtBaseAdLoader<TtFullScreenVideoAdapter> {
    public static final String LOG_TAG = "ToTTInterstitialFullScreenAdLoader";

    public TtInterstitialFullScreenAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getRequestTag())//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AdConstants.toFloat(AdConstants.EXPRESS_WIDTH), AdConstants.toFloat(AdConstants.EXPRESS_HEIGHT))
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative adNativeLoader = adManager.createAdNative(context);
        adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.error("ToSdk", LOG_TAG, "loadAdFromPlatform onAdError", i, s, getRequestTag());
                listener.onAdError(new AdError2(3, String.valueOf(i), s), buildResult());

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Logger.info("ToSdk", LOG_TAG, "loadAdFromPlatform onFullScreenVideoAdLoad", getRequestTag());
                TtFullScreenVideoAdapter adapter = new TtFullScreenVideoAdapter(request, ttFullScreenVideoAd);
                listener.onAdLoaded(adapter, buildResult(), false);
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
        AdTraceInfo info = buildResult();
        listener.onAdRequest(info);
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadFullScreenAd(context, request, listener);
    }
}
