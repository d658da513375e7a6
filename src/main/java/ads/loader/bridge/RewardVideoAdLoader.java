/*
 * Loads a rewarded video by wrapping a PlatformRewardAd in a PlatformRewardVideo, binding one
 * listener and calling load(), then reporting the request. Load success and load failure go to the
 * library listener. Play start, play end, click, reward, play failure and close go to the
 * wrapper's notify methods. onCacheHit rebinds a cached wrapper with a null library listener, so
 * its playback events still arrive.
 */
package ads.loader.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.cache.AdLoadListener;
import ad.reward.video.PlatformRewardVideo;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;
import adsdk.platform.reward.api.PlatformRewardAd;
import adsdk.platform.reward.api.RewardAdListener;

public class RewardVideoAdLoader extends BaseAdLoader<PlatformRewardVideo> {
    public static final String TAG = "ToATRewardVideoAdLoader";

    public RewardVideoAdLoader(Context context, AdRequest request, AdLoadListener<PlatformRewardVideo> libraryListener) {
        super(context, request, libraryListener);
    }

    @Override
    public void onCacheHit(PlatformRewardVideo cached) {
        Logger.info("ToSdk", TAG, "onAdLoadedFromCache", getRequestTag());
        // 加载回来的, 再次绑定监听器
        this.bindListener(cached, null);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener libraryListener) {
        String unitId = request.getAdUnitId();

        // The ad and its wrapper are both built before any listener exists, using the request's ad
        // unit id.
        final PlatformRewardAd rewardAd = new PlatformRewardAd(context, unitId);

        PlatformRewardVideo instance = new PlatformRewardVideo(rewardAd, request);
        // 绑定监听器
        bindListener(instance, libraryListener);
        // 加载
        rewardAd.load();
        libraryListener.onAdRequest(createResult());
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        // Rewarded video uses the preloadAd entry on AdManager.
        AdManager.getInstance().preloadAd(context, request, listener);
    }

    private void bindListener(PlatformRewardVideo rewardVideo, AdLoadListener libraryListener) {
        // A null wrapper, or a wrapper without a platform ad, is skipped silently.
        if (rewardVideo == null) {
            return;
        }

        PlatformRewardAd rewardAd = rewardVideo.getPlatformAd();
        if (rewardAd == null) {
            return;
        }
        rewardAd.setAdListener(new RewardAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Logger.info("ToSdk", TAG, "onRewardedVideoAdLoaded from network", getRequestTag());
                // Once isRequestValid() holds, the listener is cleared before reporting, so later
                // playback events from this ad no longer reach this wrapper.
                if (isRequestValid()) {
                    rewardAd.setAdListener(null);
                }
                libraryListener.onAdLoaded(rewardVideo, createResult(), false);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(AdInfo adInfo) {
                Logger.info("ToSdk", TAG, "onRewardedVideoAdPlayEnd", getRequestTag());
                rewardVideo.notifyVideoComplete(adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayStart(AdInfo adInfo) {
                Logger.info("ToSdk", TAG, "onRewardedVideoAdPlayStart", getRequestTag());
                rewardVideo.notifyVideoStart(adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(AdInfo adInfo) {
                Logger.info("ToSdk", TAG, "onRewardedVideoAdPlayClicked", getRequestTag());
                rewardVideo.notifyClicked(adInfo);
            }

            @Override
            public void onReward(AdInfo adInfo) {
                Logger.info("ToSdk", TAG, "onReward", getRequestTag());
                rewardVideo.notifyReward(adInfo);
            }

            @Override
            public void onRewardedVideoAdFailed(AdResult result) {
                Logger.info("ToSdk", TAG, "onRewardedVideoAdFailed", getRequestTag(), result.getMessage());
                AdError2 libraryError = new AdError2(result);
                AdTraceInfo traceInfo = createResult();
                // This null check matters because onCacheHit binds with a null library listener.
                if (libraryListener != null) {
                    libraryListener.onAdError(libraryError, traceInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdResult result, AdInfo adInfo) {
                Logger.info("ToSdk", TAG, "onRewardedVideoAdPlayFailed", getRequestTag(), result.getMessage());
                // A playback failure, unlike a load failure, goes to the wrapper together with its
                // AdInfo.
                rewardVideo.notifyError(result, adInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(AdInfo adInfo) {
                Logger.info("ToSdk", TAG, "onRewardedVideoAdClosed", getRequestTag());
                rewardVideo.notifyClosed(adInfo);
            }
        });
    }
}
