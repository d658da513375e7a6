package ad.interstitial;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

/**
 * Load-stage events for an interstitial: ready with the ad to show, shown, and failed with its
 * error.
 */
public interface InterstitialEventListener {

    void onAdReady(InterstitialAd interstitialAd, AdTraceInfo adInfo);

    void onShow(AdTraceInfo adInfo);

    void onLoadError(AdError2 adError, AdTraceInfo adInfo);
}
