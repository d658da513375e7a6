// Stand-in for the TopOn (com.anythink) mediation SDK under its renamed package: banner events.
package adsdk.platform.banner.api;

public interface BannerListener {
    void onBannerLoaded();

    void onBannerFailed(adsdk.platform.common.api.AdResult error);

    void onBannerClicked(adsdk.platform.common.api.AdInfo adInfo);

    void onBannerShow(adsdk.platform.common.api.AdInfo adInfo);

    void onBannerClose(adsdk.platform.common.api.AdInfo adInfo);

    void onBannerAutoRefreshed(adsdk.platform.common.api.AdInfo adInfo);

    void onBannerAutoRefreshFail(adsdk.platform.common.api.AdResult error);
}
