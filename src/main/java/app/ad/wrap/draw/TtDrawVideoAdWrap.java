/*
 * Wraps a TTNativeExpressAd for the DrawAdWrap contract. render installs an express interaction
 * listener and then asks the SDK to render. The callback learns the outcome later through
 * onRenderSuccess or onRenderFail rather than from render itself. Clicks and shows are reported as
 * events, and clicks are forwarded with the view the SDK supplies.
 */
package app.ad.wrap.draw;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import app.ads.core.AdError2;
import app.sdk.init.SdkConfig2;
import app.device.Logger;

public class TtDrawVideoAdWrap extends DrawAdWrap {
    public static final String TAG = "TTDrawVideoAdWrap";
    /**
     * Read by the listener when each event fires, so it always reflects the most recent render
     * call.
     */
    public DrawAdCallback callback;
    public TTNativeExpressAd ttAd;

    public TtDrawVideoAdWrap(TTNativeExpressAd ad, AdRequest req) {
        super(req);
        this.ttAd = ad;
    }

    @Override
    public boolean isExpired() {
        return ttAd != null;
    }

    @Override
    public void render(Context context, DrawAdCallback callback) {
        Logger.info("ToSdk", TAG, "renderView", getChannel(), getRequestId());
        // A null ad fails with code 1 and ttAd.render() is never called.
        if (ttAd == null) {
            if (callback != null) {
                callback.onAdError(new AdError2(1, "ad is empty", "ad is empty"));
            }
            return;
        }
        this.callback = callback;
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.info("ToSdk", TAG, "setExpressInteractionListener onAdClicked", getChannel(), getRequestId());
                sendReport("9000000042");
                if (TtDrawVideoAdWrap.this.callback != null) {
                    TtDrawVideoAdWrap.this.callback.onAdClicked(view);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.info("ToSdk", TAG, "setExpressInteractionListener onAdShow", getChannel(), getRequestId());
                sendReport("9000000041");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.error("ToSdk", TAG, "setExpressInteractionListener onRenderFail", getChannel(), getRequestId());
                if (TtDrawVideoAdWrap.this.callback != null) {
                    // Render failures use code 3, with the SDK's numeric code turned into a string
                    // plus its message; SDK code 40 would give AdError2(3, "40", msg).
                    TtDrawVideoAdWrap.this.callback.onAdError(new AdError2(3,
                            String.valueOf(code), msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // The two float arguments are only logged; only the view goes on to the callback.
                Logger.info("ToSdk", TAG, "setExpressInteractionListener onRenderSuccess", v, v1, getChannel(), getRequestId());
                if (TtDrawVideoAdWrap.this.callback != null) {
                    TtDrawVideoAdWrap.this.callback.onRenderSuccess(view);
                }
            }
        });
        // Called after the listener is set, because the render result reaches this class only
        // through that listener.
        ttAd.render();
    }

    /**
     * Same report shape as the Ks wrapper, except that withAdId gets "15", the same value as
     * withRegion.
     */
    private void sendReport(String event) {
        AdEventReporter.report(
                new SdkConfig2.Builder()
                        .withSdkVersion(getPosId())
                        .withAppKey(event)
                        .withRegion("15")
                        .withAdId("15")
                        .withToken(getRequestId())
                        .withDeviceCode(getChannel())
                        .withAppId(getSlotId())
                        .build()
        );
    }
}
