/*
 * Bridges a PlatformRewardAd to RewardVideoCallback. show stores the callback in listener and
 * either plays the ad or reports failure. The notify methods take the platform's later events,
 * turn each AdInfo into a trace result through the AtAdLoader singleton, and pass it to listener
 * when one is set. Start, click and close notifications are also reported through AdEventReporter,
 * whether or not a listener exists.
 */
package ad.reward.video;

import android.app.Activity;

import adsdk.platform.reward.api.PlatformRewardAd;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import ad.reward.RewardVideoCallback;
import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.AtAdLoader;
import app.sdk.init.SdkConfig2;

public class PlatformRewardVideo extends AbstractRewardVideo {

    public RewardVideoCallback listener;

    public PlatformRewardAd platformAd;

    public PlatformRewardVideo(PlatformRewardAd rewardAd, AdRequest request) {
        super(request);
        this.platformAd = rewardAd;
    }

    public void notifyClosed(AdInfo adInfo) {
        reportEvent("9000000043", adInfo);
        if (listener != null) {
            listener.onClosed(convertResult(adInfo));
        }
    }

    public void notifyVideoStart(AdInfo adInfo) {
        if (listener != null) {
            // Builds the same trace result convertResult would, inline.
            listener.onPlayStart(AtAdLoader.getInstance().buildTraceInfo(getPosId(), getRequestId(), getSlotId(), adInfo));
        }
        reportEvent("9000000041", adInfo);
    }

    public void notifyVideoComplete(AdInfo adInfo) {
        if (listener != null) {
            listener.onPlayEnd(convertResult(adInfo));
        }
    }

    public void notifyClicked(AdInfo adInfo) {
        if (listener != null) {
            listener.onPlayClicked(convertResult(adInfo));
        }

        reportEvent("9000000042", adInfo);
    }

    public PlatformRewardAd getPlatformAd() {
        return platformAd;
    }

    private AdTraceInfo convertResult(AdInfo adInfo) {
        return AtAdLoader.getInstance().buildTraceInfo(getPosId(), getRequestId(), getSlotId(), adInfo);
    }

    @Override
    public boolean isExpired() {
        // True only when an ad is held and isReady holds, the same test show uses before playing.
        return platformAd != null && platformAd.isReady();
    }

    public void notifyError(AdResult result, AdInfo adInfo) {
        if (listener != null) {
            // The error is built straight from the platform's AdResult.
            listener.onPlayFailed(convertResult(adInfo), new AdError2(result));
        }
    }

    public void notifyReward(AdInfo adInfo) {
        if (listener != null) {
            listener.onReward(convertResult(adInfo));
        }
    }

    @Override
    public void show(Activity activity, RewardVideoCallback callback) {
        // Stored even when the ad is not ready, so later notify calls still reach this callback.
        listener = callback;
        if (platformAd != null && platformAd.isReady()) {
            platformAd.show(activity);
            if (listener != null) {
                // onAdShow2 fires right after show is requested, with a trace built from null
                // AdInfo rather than from a platform event.
                listener.onAdShow2(convertResult(null));
            }
        } else if (listener != null) {
            // A missing or unready ad fails at once with type 1, code -9992 and message ad not
            // ready; with no listener nothing happens.
            listener.onPlayFailed(convertResult(null), new AdError2(1, String.valueOf(-9992), "ad not ready"));
        }
    }

    private void reportEvent(String appKey, AdInfo adInfo) {
        SdkConfig2.Builder builder = new SdkConfig2.Builder()
                .withAppKey(appKey)
                .withDeviceCode(getChannel())
                .withPushToken(getRequestId())
                .withUserId("2")
                .withSdkVersion(getPosId())
                .withAppId(getSlotId())
                .withRegion("14");
        // With null AdInfo only the base fields are sent; otherwise log type, ad id, token and
        // server type come from the platform's AdInfo.
        if (adInfo != null) {
            builder.withLogType(adInfo.getLogType())
                    .withAdId(String.valueOf(adInfo.getAdId()))
                    .withToken(adInfo.getToken())
                    .withServerType(adInfo.getServerType());
        }

        AdEventReporter.report(builder.build());
    }
}
