package app.sdk.callback;

import ad.sdk.splash.SplashAdWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

/**
 * Splash ad events from a platform loader to its caller: the request going out, the ad loaded
 * (ready to show), shown, clicked, closed, or an error.
 */
public interface AdListener {

    void onAdRequest(AdTraceInfo traceInfo);

    void onAdLoaded(SplashAdWrapBase splashAdWrap, AdTraceInfo traceInfo);

    void onAdShow(AdTraceInfo traceInfo);

    void onAdClick(AdTraceInfo traceInfo);

    void onAdClose(AdTraceInfo traceInfo);

    void onAdError(AdError2 adError, AdTraceInfo traceInfo);
}
