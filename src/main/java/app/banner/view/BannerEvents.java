/*
 * Callback pair reporting whether a BannerAdView became ready or failed with an AdError2.
 */
package app.banner.view;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public interface BannerEvents {
    void onViewReady(BannerAdView bannerAdView, AdTraceInfo p);
    void onViewFailed(AdError2 error, AdTraceInfo p);
}
