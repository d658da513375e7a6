/*
 * Adapts a TouTiao TTRewardVideoAd to RewardVideoCallback. show installs an interaction listener
 * and a download listener, both capturing the given callback, then starts playback. Interaction
 * events are forwarded with a fresh trace result from TtAdLoader.createResult. Show, click and
 * close are reported through AdEventReporter. App download start, finish and install are only
 * reported, never forwarded.
 */
package ad.reward.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import ad.reward.RewardVideoCallback;
import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.TtAdLoader;
import app.sdk.init.SdkConfig2;

public class TouTiaoRewardVideo extends AbstractRewardVideo {

    public TTRewardVideoAd ttAd;

    // Each download stage is reported only once.
    public boolean downloadStarted;
    public boolean downloadFinished;
    public boolean installed;

    public TouTiaoRewardVideo(TTRewardVideoAd ttAd, AdRequest request) {
        super(request);
        this.ttAd = ttAd;
    }

    @Override
    public boolean isExpired() {
        // True whenever an ad object is held; no SDK state is checked.
        return ttAd != null;
    }

    @Override
    public void show(Activity activity, RewardVideoCallback callback) {
        // Both listeners are set on every show before showRewardVideoAd, replacing earlier ones.
        ttAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Reports first, then fires onAdShow2 and onPlayStart, each with its own result
                // object.
                reportEvent("9000000041");
                if (callback != null) {
                    callback.onAdShow2(toAdResult());
                }
                if (callback != null) {
                    callback.onPlayStart(toAdResult());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (callback != null) {
                    callback.onPlayClicked(toAdResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                reportEvent("9000000043");
                if (callback != null) {
                    callback.onClosed(toAdResult());
                }
            }

            @Override
            public void onVideoComplete() {
                if (callback != null) {
                    callback.onPlayEnd(toAdResult());
                }
            }

            @Override
            public void onVideoError() {
                if (callback != null) {
                    // The SDK callback carries no details, so the error is always type 1 with code
                    // -9991 and a fixed message.
                    callback.onPlayFailed(toAdResult(), new AdError2(1, String.valueOf(-9991), "ad render error"));
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                // Forwards a reward for every verification call, whatever rewardVerify, amount,
                // name or code the SDK passes.
                if (callback != null) {
                    callback.onReward(toAdResult());
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        ttAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flags are only ever set and never cleared, so a second show of the same
                // instance does not report these stages again.
                if (!downloadStarted) {
                    downloadStarted = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!downloadFinished) {
                    downloadFinished = true;
                    reportEvent("9000000045");
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!installed) {
                    installed = true;
                    reportEvent("9000000046");
                }
            }
        });
        ttAd.showRewardVideoAd(activity);
    }

    private void reportEvent(String appKey) {
        // Here the request id goes in as the token, with fixed ad id and region strings and the
        // event code as the app key.
        AdEventReporter.report(new SdkConfig2.Builder()
                .withAppId(getSlotId())
                .withAppKey(appKey)
                .withDeviceCode(getChannel())
                .withToken(getRequestId())
                .withAdId("15")
                .withSdkVersion(getPosId())
                .withRegion("14")
                .build());
    }

    public AdTraceInfo toAdResult() {
        // Built anew on each call, from pos id, request id and slot id.
        return TtAdLoader.createResult(getPosId(), getRequestId(), getSlotId());
    }
}
