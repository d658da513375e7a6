/*
 * Interstitial loader: loadAdWithListener builds a GdtInterstitialAdapter, starts its load and
 * then reports the request, while loadAd sends the request back through AdManager's full-screen
 * path.
 */
package ad.sdk.gdt.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.cache.AdLoadListener;
import ad.adapter.GdtInterstitialAdapter;

/**
 * 广点通加载全屏广告
 */

public class GdtInterstitialAdLoader extends GdtBaseAdLoader<GdtInterstitialAdapter> {
    public static final String TAG = "ToGDTInterstitialAdLoader";

    public GdtInterstitialAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener listener) {
        // The stored context is cast to Activity, so this loader must be built with an Activity or
        // the cast throws ClassCastException.
        new GdtInterstitialAdapter((Activity)context,request,listener).loadAd();
        listener.onAdRequest(createResult());
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadFullScreenAd(context, request, listener);
    }
}
