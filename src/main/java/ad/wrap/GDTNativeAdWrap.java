/*
 * Wraps one GDT express native ad and renders it on request. render keeps the callback, attaches
 * an event listener and then starts the SDK render. Render success passes the ad view and position
 * to the callback, and render failure passes an AdError2. Exposure, click and close are reported
 * through the GdtAdLoader singleton with fixed event keys and this wrap's request.
 */
package ad.wrap;

import android.content.Context;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

import app.sdk.ad.AdRequest;
import ad.gdt.loader.GdtAdLoader;
import app.device.Logger;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public class GDTNativeAdWrap extends AdWrapBase {
    public static final String TAG = "GDTNativeAdWrap";

    public NativeExpressADData2 gdtAd;
    public NativeAdListener listener;

    public GDTNativeAdWrap(AdRequest context, NativeExpressADData2 gdtAd) {
        super(context);
        this.gdtAd = gdtAd;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
    }

    /**
     * Builds trace info from this wrap's position, request and slot ids through the shared loader.
     */
    public AdTraceInfo buildEvent() {
        return GdtAdLoader.getInstance().createAdResult(getPosId(), getRequestId(), getSlotId());
    }

    @Override
    public void render(Context context, NativeAdListener callback) {
        // With no SDK ad, render returns before storing the callback, so the callback never fires.
        if (gdtAd == null) {
            return;
        }
        this.listener = callback;
        // The listener is attached first so that it is in place when render() reports its outcome.
        gdtAd.setAdEventListener(new AdEventListener() {
            @Override
            public void onExposed() {
                Logger.debug("ToSdk", TAG, "onExposed: " + gdtAd);
                reportEvent("9000000041");
            }

            @Override
            public void onClick() {
                Logger.debug("ToSdk", TAG, "onClick: " + gdtAd);
                reportEvent("9000000042");
            }

            @Override
            public void onRenderFail() {
                Logger.debug("ToSdk", TAG, "onRenderFail: " + gdtAd);
                if (listener != null) {
                    listener.onAdFailed(new AdError2(1, String.valueOf(-9991), "ad render error"));
                }
            }

            @Override
            public void onRenderSuccess() {
                Logger.debug("ToSdk", TAG, "onRenderSuccess: " + gdtAd);
                // The callback is read from the field, so a later render call redirects these
                // events to the newest callback.
                if (listener != null) {
                    listener.onAdExposure(gdtAd.getAdView(), position);
                }
            }

            @Override
            public void onAdClosed() {
                Logger.debug("ToSdk", TAG, "onAdClosed: " + gdtAd);
                reportEvent("9000000043");
            }
        });
        gdtAd.render();
    }

    private void reportEvent(String adKey) {
        GdtAdLoader.getInstance().reportEvent(adKey, "11", context);
    }

}
