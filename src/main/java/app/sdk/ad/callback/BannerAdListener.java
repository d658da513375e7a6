/*
 * Receives a loaded BannerWrapBase with its trace info, or an AdError2 on failure.
 */
package app.sdk.ad.callback;

import app.ad.wrap.banner.BannerWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public interface BannerAdListener {
    void onAdLoaded(BannerWrapBase ad, AdTraceInfo adInfo);

    void onAdError(AdError2 error, AdTraceInfo adInfo);
}
