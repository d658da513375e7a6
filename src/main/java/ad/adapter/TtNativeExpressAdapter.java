/*
 * Wraps a TTNativeExpressAd shown as an interaction express ad. The constructor binds the
 * interaction listener and starts rendering at once, and render success or failure is ignored.
 * Clicks and shows go to the callback stored by show and report tracking through TtAdLoader; no
 * close or video events are forwarded.
 */
package ad.adapter;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.sdk.ad.AdRequest;
import ad.gdt.loader.TtAdLoader;
import ad.interstitial.InterstitialCallback;
import app.ads.core.AdTraceInfo;

public class TtNativeExpressAdapter extends BaseAdapter2 {

    public TTNativeExpressAd ad;
    public InterstitialCallback listener;

    public TtNativeExpressAdapter(AdRequest posId, TTNativeExpressAd ad) {
        super(posId);
        this.ad = ad;
        bindListener(ad);
        // Rendering starts only after the listener is bound, so its render callbacks have a
        // receiver.
        ad.render();
    }

    @Override
    public boolean isExpired() {
        // True whenever an ad is held, whatever the render result was.
        return ad != null;
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        // Stored before showing so onAdShow finds it; a later show replaces it.
        this.listener = listener;
        if (ad != null) {
            ad.showInteractionExpressAd(activity);
        }
    }

    private void bindListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (listener != null) listener.onClicked(toAdInfo());
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int i) {
                // Tracking is sent even if no callback has been stored.
                if (listener != null) listener.onShow(toAdInfo());
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {

            }
        });
    }

    public AdTraceInfo toAdInfo() {
        return TtAdLoader.createResult(getPosId(), getRequestId(), getSlotId());
    }

    private void reportEvent(String eventType) {
        TtAdLoader.getInstance().reportEvent(eventType, "13", context);
    }
}
