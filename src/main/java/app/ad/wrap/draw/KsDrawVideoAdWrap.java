/*
 * Wraps a loaded KsDrawAd for the DrawAdWrap contract. render stores the callback, installs an
 * interaction listener on the ad, takes the draw view at once and reports success straight away.
 * Afterwards the listener turns SDK clicks and shows into report events and forwards clicks to the
 * stored callback with that same view. Video playback events are only logged.
 */
package app.ad.wrap.draw;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;

import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import app.ads.core.AdError2;
import app.sdk.init.SdkConfig2;
import app.device.Logger;

public class KsDrawVideoAdWrap extends DrawAdWrap {
    public static final String TAG = "KSDrawVideoAdWrap";
    public KsDrawAd ksAd;
    /**
     * Set by render and read by the listener when an event fires, so the latest render decides who
     * hears clicks.
     */
    public DrawAdCallback callback;
    /**
     * Kept so a click can hand back the view that render returned, because the SDK click callback
     * carries no view.
     */
    public View drawView;

    public KsDrawVideoAdWrap(KsDrawAd ad, AdRequest req) {
        super(req);
        this.ksAd = ad;
    }

    @Override
    public boolean isExpired() {
        return ksAd != null;
    }

    @Override
    public void render(Context context, DrawAdCallback callback) {
        Logger.info("ToSdk", TAG, "renderView", getChannel(), getRequestId());
        // A null ad fails with code 1 and returns before any listener is bound, so no events are
        // reported for it.
        if (ksAd == null) {
            if (callback != null) {
                callback.onAdError(new AdError2(1, "ad is empty", "ad is empty"));
            }
            return;
        }
        this.callback = callback;
        bindListener(ksAd);
        View drawView = ksAd.getDrawView(context);
        this.drawView = drawView;
        if (callback != null) {
            // Success is reported right after getDrawView returns, with no separate SDK render
            // step; a null callback just skips it.
            callback.onRenderSuccess(drawView);
        }
    }

    /**
     * Builds one report from the position id, event code, request id, channel and slot id. The
     * literals "15" and "28" are the same for every report from this class.
     */
    private void sendReport(String event) {
        AdEventReporter.report(
                new SdkConfig2.Builder()
                        .withSdkVersion(getPosId())
                        .withAppKey(event)
                        .withRegion("15")
                        .withAdId("28")
                        .withToken(getRequestId())
                        .withDeviceCode(getChannel())
                        .withAppId(getSlotId())
                        .build()
        );
    }

    private void bindListener(KsDrawAd ksAd) {
        ksAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.info("ToSdk", TAG, "onAdClicked", getChannel(), getRequestId());
                // The click is reported before the callback check, so it is recorded even when no
                // callback is set.
                sendReport("9000000042");
                if (KsDrawVideoAdWrap.this.callback != null) {
                    KsDrawVideoAdWrap.this.callback.onAdClicked(KsDrawVideoAdWrap.this.drawView);
                }
            }

            @Override
            public void onAdShow() {
                Logger.info("ToSdk", TAG, "onAdShow", getChannel(), getRequestId());
                // Shows are reported but not forwarded, since DrawAdCallback has no show method.
                sendReport("9000000041");
            }

            @Override
            public void onVideoPlayEnd() {
                Logger.info("ToSdk", TAG, "onVideoPlayEnd", getChannel(), getRequestId());
            }

            @Override
            public void onVideoPlayError() {
                Logger.info("ToSdk", TAG, "onVideoPlayError", getChannel(), getRequestId());
            }

            @Override
            public void onVideoPlayPause() {
                Logger.info("ToSdk", TAG, "onVideoPlayPause", getChannel(), getRequestId());
            }

            @Override
            public void onVideoPlayResume() {
                Logger.info("ToSdk", TAG, "onVideoPlayResume", getChannel(), getRequestId());
            }

            @Override
            public void onVideoPlayStart() {
                Logger.info("ToSdk", TAG, "onVideoPlayStart", getChannel(), getRequestId());
            }
        });
    }
}
