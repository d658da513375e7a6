// Stand-in for the TopOn (com.anythink) mediation SDK under its renamed package: splash events.
package adkit.mediation.format.splash;

public interface SplashAdListener {
    void onAdLoaded();

    void onNoAdError(adsdk.platform.common.api.AdResult result);

    void onAdShow(adsdk.platform.common.api.AdInfo adInfo);

    void onAdClick(adsdk.platform.common.api.AdInfo adInfo);

    void onAdDismiss(adsdk.platform.common.api.AdInfo adInfo);
}
