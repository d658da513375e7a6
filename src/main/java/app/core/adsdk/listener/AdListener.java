/*
 * Callbacks a splash screen receives about its splash ad: request, load, error, display, click and
 * dismissal, each carrying that ad's trace info.
 */
package app.core.adsdk.listener;

import ad.sdk.splash.SplashAdWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

/**
 * What a splash screen hears about its splash ad.
 */
public interface AdListener {
    void onAdRequest(AdTraceInfo info);

    void onAdLoaded(SplashAdWrapBase ad, AdTraceInfo info);

    void onAdError(AdError2 error, AdTraceInfo info);

    void onAdShown(AdTraceInfo info);

    void onAdClicked(AdTraceInfo info);

    void onAdDismissed(AdTraceInfo info);
}
