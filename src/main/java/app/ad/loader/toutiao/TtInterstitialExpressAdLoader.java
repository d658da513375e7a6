/*
 * Loads one interstitial express ad through TTAdSdk and reports it to an AdLoadListener as a
 * TtNativeExpressAdapter. loadAdWithListener describes the slot with the request tag as code id, a
 * single ad, deep-link support and fixed express and image sizes. It creates an ad-native object
 * for the loader's context, starts the load with callbacks, and then reports the request through
 * onAdRequest. loadAd instead routes the request to the AdManager singleton's full-screen path.
 */
package app.ad.loader.toutiao;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.adapter.TtNativeExpressAdapter;
import ad.gdt.loader.cache.AdLoadListener;
import app.device.AdConstants;
import app.device.Logger;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public class TtInterstitialExpressAdLoader extends TtBaseAdLoader<TtNativeExpressAdapter> {
    public static final String LOG_TAG = "ToTTInterstitialExpressAdLoader";

    public TtInterstitialExpressAdLoader(Context context, AdRequest request, AdLoadListener<TtNativeExpressAdapter> listener) {
        super(context, request, listener);

    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getRequestTag())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AdConstants.toFloat(AdConstants.EXPRESS_WIDTH), AdConstants.toFloat(AdConstants.EXPRESS_HEIGHT))
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative adNative = adManager.createAdNative(context);
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.error("ToSdk", LOG_TAG, "loadInteractionExpressAd onAdError", i, s, getRequestTag());
                // The numeric error code is carried as a string in AdError2.
                listener.onAdError(new AdError2(3, String.valueOf(i), s), buildResult());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list returns before logging, so no onAdLoaded follows; with
                // several ads only the first is wrapped.
                if (list == null || list.size() == 0) {
                    return;
                }
                Logger.info("ToSdk", LOG_TAG, "loadInteractionExpressAd onNativeExpressAdLoad", getRequestTag());
                TTNativeExpressAd ad = list.get(0);
                listener.onAdLoaded(new TtNativeExpressAdapter(request, ad), buildResult(), false);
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
