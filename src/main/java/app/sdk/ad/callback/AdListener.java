/*
 * Callbacks for a splash ad. Loaded hands over the SplashAdWrapBase, and shown, clicked, rewarded,
 * closed and error each carry that ad's AdTraceInfo.
 */
package app.sdk.ad.callback;

import ad.sdk.splash.SplashAdWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public interface AdListener {

    void onAdShown(AdTraceInfo adInfo);

    void onAdClosed(AdTraceInfo adInfo);

    void onAdError(AdError2 error, AdTraceInfo adInfo);

    void onAdClicked(AdTraceInfo adInfo);

    void onAdLoaded(SplashAdWrapBase resp, AdTraceInfo adInfo);

    void onAdRewarded(AdTraceInfo adInfo);
}
