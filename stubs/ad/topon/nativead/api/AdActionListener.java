// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: events of a shown native ad.
package ad.topon.nativead.api;

import com.anythink.nativead.api.ATNativeAdView;

import adsdk.platform.common.api.AdInfo;

public interface AdActionListener {
    void onAdShow(ATNativeAdView view, AdInfo adInfo);

    void onAdClick(ATNativeAdView view, AdInfo adInfo);

    void onAdStart(ATNativeAdView view);

    void onAdEnd(ATNativeAdView view);

    void onAdProgress(ATNativeAdView view, int progress);
}
