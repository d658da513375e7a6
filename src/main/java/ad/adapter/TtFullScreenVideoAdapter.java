/*
 * Wraps a TTFullScreenVideoAd whose interaction listener is bound once in the constructor and
 * forwards to whichever callback the latest show stored. Showing raises onShow and onVideoStart
 * together; the bar click, close and video completion are forwarded too, and skips are ignored.
 * Show, click and close each report a tracking event through TtAdLoader.
 */
package ad.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.sdk.ad.AdRequest;
import ad.gdt.loader.TtAdLoader;
import ad.interstitial.InterstitialCallback;
import app.ads.core.AdTraceInfo;

public class TtFullScreenVideoAdapter extends BaseAdapter2 {

    public TTFullScreenVideoAd ad;
    public InterstitialCallback listener;

    public TtFullScreenVideoAdapter(AdRequest posId, TTFullScreenVideoAd ad) {
        super(posId);
        this.ad = ad;
        // Bound here because the listener reads the callback field when an event fires, so show
        // only needs to set that field.
        bindListener(ad);
    }

    @Override
    public boolean isExpired() {
        // True whenever an ad object is held; no SDK state is checked.
        return ad != null;
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        // Stored before showing so the callback is in place before the SDK can raise onAdShow.
        this.listener = listener;
        if (ad != null) {
            ad.showFullScreenVideoAd(activity);
        }
    }

    private void bindListener(TTFullScreenVideoAd adWrap) {
        adWrap.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The full-screen video starts as it shows (as the Kuaishou adapter reports its start).
                if (listener != null) {
                    AdTraceInfo adTraceInfo = toAdInfo();
                    listener.onShow(adTraceInfo);
                    listener.onVideoStart(adTraceInfo);
                }
                reportEvent("9000000041");
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) listener.onClicked(toAdInfo());
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                // Tracking goes out before the close callback, the same order as the Kuaishou
                // adapter.
                reportEvent("9000000043");
                if (listener != null) listener.onClose(toAdInfo());
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) listener.onVideoEnd(toAdInfo());
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    public AdTraceInfo toAdInfo() {
        // Uses the static factory on TtAdLoader, while tracking goes through its instance.
        return TtAdLoader.createResult(getPosId(), getRequestId(), getSlotId());
    }

    private void reportEvent(String eventType) {
        TtAdLoader.getInstance().reportEvent(eventType, "13", context);
    }
}
