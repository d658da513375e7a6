// Stand-in for the TopOn (com.anythink) mediation SDK under its renamed package: interstitial events.
package adsdk.platform.interstitial.api;

public interface InterstitialAdListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(adsdk.platform.common.api.AdResult error);

    void onInterstitialAdClicked(adsdk.platform.common.api.AdInfo adInfo);

    void onInterstitialAdShow(adsdk.platform.common.api.AdInfo adInfo);

    void onInterstitialAdClose(adsdk.platform.common.api.AdInfo adInfo);

    void onInterstitialAdVideoStart(adsdk.platform.common.api.AdInfo adInfo);

    void onInterstitialAdVideoEnd(adsdk.platform.common.api.AdInfo adInfo);

    void onInterstitialAdVideoError(adsdk.platform.common.api.AdResult error);
}
