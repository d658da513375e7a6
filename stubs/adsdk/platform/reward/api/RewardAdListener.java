// Stand-in for the TopOn (com.anythink) mediation SDK under its renamed package: reward video events.
package adsdk.platform.reward.api;

public interface RewardAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(adsdk.platform.common.api.AdResult result);

    void onRewardedVideoAdPlayStart(adsdk.platform.common.api.AdInfo adInfo);

    void onRewardedVideoAdPlayEnd(adsdk.platform.common.api.AdInfo adInfo);

    void onRewardedVideoAdPlayFailed(adsdk.platform.common.api.AdResult result, adsdk.platform.common.api.AdInfo adInfo);

    void onRewardedVideoAdClosed(adsdk.platform.common.api.AdInfo adInfo);

    void onRewardedVideoAdPlayClicked(adsdk.platform.common.api.AdInfo adInfo);

    void onReward(adsdk.platform.common.api.AdInfo adInfo);
}
