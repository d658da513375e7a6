/*
 * Wraps a mediation InterstitialAd, showing it only when ready and otherwise reporting a video
 * error straight to the callback. After show stores the callback, the notify methods forward
 * mediation events to it, converting each AdInfo to trace info through AtAdLoader. Exposure, close
 * and click also send an event record to AdEventReporter, and exposure passes its trace info to
 * AdValidator.
 */
package ad.adapter;

import android.app.Activity;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.sdk.init.SdkConfig2;
import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.AtAdLoader;
import ad.interstitial.InterstitialCallback;
import ad.util.AdValidator;
import adsdk.platform.interstitial.api.InterstitialAd;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;

/**
 * Adapter over a mediation InterstitialAd. The owner forwards mediation events through the notify
 * methods, and each one also reports a tracking event.
 */
public class ReportingAdapter extends BaseAdapter2 {

    public InterstitialAd adapter;
    public InterstitialCallback listener;

    public ReportingAdapter(InterstitialAd adapter, AdRequest posId) {
        super(posId);
        this.adapter = adapter;
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        this.listener = listener;
        // The callback is stored first, so later notify calls reach it even when this show falls
        // back to the error.
        if (adapter != null && adapter.isReady()) {
            adapter.show(activity);
        } else {
            // The not-ready error passes a null AdInfo to the trace builder.
            if (listener != null)
                listener.onVideoError(toAdInfo(null), new AdError2(1, String.valueOf(-9992), "ad not ready"));
        }
    }

    @Override
    public boolean isExpired() {
        // True only when the wrapped ad exists and reports ready, the same test show uses.
        return adapter != null && adapter.isReady();
    }

    public InterstitialAd getAdapter() {
        return adapter;
    }

    public void notifyShown(AdInfo adInfo) {
        if (listener != null) listener.onVideoStart(toAdInfo(adInfo));
    }

    public void notifyExposure(AdInfo adInfo) {
        AdTraceInfo adResult = toAdInfo(adInfo);
        if (listener != null) listener.onShow(adResult);
        report("9000000041", adInfo);
        // Validation runs last, after the callback and the tracking report, on the same trace
        // info.
        AdValidator.checkAd(getChannel(), adResult);
    }

    public void notifyClosed(AdInfo adInfo) {
        // Tracking is sent before the close callback.
        report("9000000043", adInfo);
        if (listener != null) listener.onClose(toAdInfo(adInfo));
    }

    public void notifyClicked(AdInfo adInfo) {
        if (listener != null) listener.onClicked(toAdInfo(adInfo));
        report("9000000042", adInfo);
    }

    public void notifyError(AdResult error) {
        // Errors are only forwarded; no tracking event is reported for them.
        if (listener != null) listener.onVideoError(toAdInfo(null), new AdError2(error));
    }

    public void notifyVideoComplete(AdInfo adInfo) {
        if (listener != null) listener.onVideoEnd(toAdInfo(adInfo));
    }

    private AdTraceInfo toAdInfo(AdInfo adInfo) {
        return AtAdLoader.getInstance().buildTraceInfo(getPosId(), getRequestId(), getSlotId(), adInfo);
    }

    /**
     * Sets the event id, two fixed values, and this adapter's position, request, channel and slot
     * ids on the builder, then sends the built record.
     */
    public void report(String eventId, AdInfo ai) {
        SdkConfig2.Builder eventInfo = new SdkConfig2.Builder()
                .withAppKey(eventId)
                .withUserId("2")
                .withRegion("13")
                .withSdkVersion(getPosId())
                .withPushToken(getRequestId())
                .withDeviceCode(getChannel())
                .withAppId(getSlotId());
        // Without an AdInfo the ad id, token, secret and log type stay unset instead of failing.
        if (ai != null) {
            eventInfo
                    .withAdId(String.valueOf(ai.getAdId()))
                    .withToken(ai.getToken())
                    .withSecret(ai.getSecret())
                    .withLogType(ai.getLogType());
        }
        AdEventReporter.report(eventInfo.build());
    }
}
