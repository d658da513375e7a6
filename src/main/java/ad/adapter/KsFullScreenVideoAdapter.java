/*
 * Adapts an already-loaded Kuaishou full-screen video ad to InterstitialCallback. show attaches a
 * fresh interaction listener and then plays the ad. Play start raises both onShow and
 * onVideoStart, and clicks, dismissal, play end and play errors are forwarded as well. Start,
 * click and dismissal each report a tracking event through KsAdLoader.
 */
package ad.adapter;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import app.sdk.ad.AdRequest;
import ad.gdt.loader.KsAdLoader;
import ad.interstitial.InterstitialCallback;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

public class KsFullScreenVideoAdapter extends BaseAdapter2 {

    public KsFullScreenVideoAd ad;

    public KsFullScreenVideoAdapter(KsFullScreenVideoAd ad, AdRequest context) {
        super(context);
        this.ad = ad;
    }

    @Override
    public boolean isExpired() {
        // True only when the ad exists and the SDK reports it enabled.
        return ad != null && ad.isAdEnable();
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        // With a null ad, show does nothing, so the callback receives no event, not even onClose.
        if (ad != null) {
            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (listener != null) listener.onClicked(toAdInfo());
                    reportEvent("9000000042");
                }

                @Override
                public void onPageDismiss() {
                    // Tracking is sent before the close callback, while clicks call back first.
                    reportEvent("9000000043");
                    if (listener != null) listener.onClose(toAdInfo());
                }

                @Override
                public void onVideoPlayEnd() {
                    if (listener != null) listener.onVideoEnd(toAdInfo());
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // The play error code and extra value become the AdError2 code and message
                    // strings, e.g. code 1 with extra 2 gives "1" and "2".
                    if (listener != null)
                        listener.onVideoError(toAdInfo(), new AdError2(3, String.valueOf(code), String.valueOf(extra)));
                }

                @Override
                public void onVideoPlayStart() {
                    if (listener != null) {
                        // One trace info object is built and shared by both callbacks.
                        AdTraceInfo adTraceInfo = toAdInfo();
                        listener.onShow(adTraceInfo);
                        listener.onVideoStart(adTraceInfo);
                    }
                    reportEvent("9000000041");
                }

                @Override
                public void onSkippedVideo() {

                }
            });
            // The listener was set just above, before playback starts, so the start event has a
            // receiver.
            ad.showFullScreenVideoAd(activity, null);
        }
    }

    public AdTraceInfo toAdInfo() {
        return KsAdLoader.getInstance().buildTraceInfo(getPosId(), getRequestId(), getSlotId());
    }

    private void reportEvent(String eventType) {
        KsAdLoader.getInstance().reportLoad(eventType, "13", context);
    }
}
