/*
 * Adapts a Kuaishou KsRewardVideoAd to RewardVideoCallback. show installs an interaction listener
 * that captures the given callback, then starts playback. Each SDK event is forwarded with a trace
 * result built through the KsAdLoader singleton. Show, click and close events are also reported
 * through that singleton.
 */
package ad.reward.video;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import ad.reward.RewardVideoCallback;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.KsAdLoader;

public class KuaishouRewardVideo extends AbstractRewardVideo {

    public KsRewardVideoAd ksAd;

    public KuaishouRewardVideo(KsRewardVideoAd ad, AdRequest request) {
        super(request);
        this.ksAd = ad;
    }

    @Override
    public boolean isExpired() {
        // True only when an ad is held and the SDK reports it enabled.
        return ksAd != null && ksAd.isAdEnable();
    }

    @Override
    public void show(Activity activity, RewardVideoCallback callback) {
        // A new listener is set on every show, replacing any earlier one, and it is in place
        // before showRewardVideoAd starts playback.
        ksAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (callback != null) {
                    callback.onPlayClicked(toAdResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onPageDismiss() {
                reportEvent("9000000043");
                if (callback != null) {
                    callback.onClosed(toAdResult());
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                if (callback != null) {
                    // The SDK's int code and extra become the error's two strings, with 3 as the
                    // first argument.
                    callback.onPlayFailed(toAdResult(), new AdError2(3, String.valueOf(code), String.valueOf(extra)));
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (callback != null) {
                    callback.onPlayEnd(toAdResult());
                }
            }

            @Override
            public void onVideoPlayStart() {
                reportEvent("9000000041");
                if (callback != null) {
                    // One result object is shared by the show and start callbacks; the other
                    // handlers build a fresh one per call.
                    AdTraceInfo result = toAdResult();
                    callback.onAdShow2(result);
                    callback.onPlayStart(result);
                }
            }

            @Override
            public void onRewardVerify() {
                if (callback != null) {
                    callback.onReward(toAdResult());
                }
            }
        });
        ksAd.showRewardVideoAd(activity, null);
    }

    private void reportEvent(String appKey) {
        // Reports with the event code and a fixed region string, using the context inherited from
        // the holder.
        KsAdLoader.getInstance().reportLoad(appKey, "14", context);
    }

    public AdTraceInfo toAdResult() {
        // Built anew on each call, from pos id, request id and slot id.
        return KsAdLoader.getInstance().buildTraceInfo(getPosId(), getRequestId(), getSlotId());
    }
}
