/*
 * Wraps a loaded GDT RewardVideoAD and relays its reward video events to a caller's callback. The
 * ad is attached with setAd. show stores the callback in listener and starts playback. The
 * RewardVideoCallback methods this class implements forward each event to listener when one is
 * set. Show, click and close events are also reported through AdEventReporter, even when there is
 * no listener.
 */
package ad.reward.video;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import ad.reward.RewardVideoCallback;
import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import app.sdk.init.SdkConfig2;

public class GdtRewardVideoAdapter extends AbstractRewardVideo implements RewardVideoCallback {
    public RewardVideoAD ad;

    public String posId;

    public RewardVideoCallback listener;

    public GdtRewardVideoAdapter(AdRequest request) {
        super(request);
        posId = request.getPosId();
    }

    public void setAd(RewardVideoAD ad) {
        this.ad = ad;
    }

    @Override
    public boolean isExpired() {
        // With no ad attached this returns false; otherwise it is true only while checkValidity
        // reports neither SHOWED nor OVERDUE.
        if (ad == null) {
            return false;
        }
        VideoAdValidity validity = ad.checkValidity();

        return !VideoAdValidity.SHOWED.equals(validity) && !VideoAdValidity.OVERDUE.equals(validity);
    }

    @Override
    public void show(Activity activity, RewardVideoCallback callback) {
        // Stored before showAD so events raised during playback find it; ad must already be set
        // through setAd or showAD throws a NullPointerException.
        listener = callback;
        ad.showAD(activity);
    }

    @Override
    public void onPlayStart(AdTraceInfo result) {
        if (listener != null) {
            listener.onPlayStart(result);
        }
    }

    @Override
    public void onAdShow2(AdTraceInfo result) {
        if (listener != null) {
            listener.onAdShow2(result);
        }
        reportEvent("9000000041");
    }

    @Override
    public void onPlayEnd(AdTraceInfo result) {
        if (listener != null) {
            listener.onPlayEnd(result);
        }
    }

    @Override
    public void onPlayClicked(AdTraceInfo result) {
        if (listener != null) {
            listener.onPlayClicked(result);
        }
        reportEvent("9000000042");
    }

    @Override
    public void onPlayFailed(AdTraceInfo result, AdError2 error) {
        if (listener != null) {
            listener.onPlayFailed(result, error);
        }
    }

    @Override
    public void onReward(AdTraceInfo result) {
        if (listener != null) {
            listener.onReward(result);
        }
    }

    @Override
    public void onClosed(AdTraceInfo result) {
        // Unlike the show and click handlers, the close event is reported before the listener is
        // called.
        reportEvent("9000000043");
        if (listener != null) {
            listener.onClosed(result);
        }
    }

    private void reportEvent(String appKey) {
        // The event code travels as the app key, next to this holder's slot id, channel, the posId
        // field and getPosId(), with fixed ad id and region strings.
        AdEventReporter.report(new SdkConfig2.Builder()
                .withAppId(getSlotId())
                .withAppKey(appKey)
                .withDeviceCode(getChannel())
                .withToken(posId)
                .withAdId("8")
                .withSdkVersion(getPosId())
                .withRegion("14")
                .build());
    }

}
