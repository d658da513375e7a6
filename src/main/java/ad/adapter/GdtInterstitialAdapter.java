/*
 * Wraps a GDT unified interstitial ad whose SDK listener is created once in the constructor.
 * loadAd reads the request's config JSON to choose windowed or full-screen loading, and show
 * displays the ad in the same mode. Load results go to the AdLoadListener given at construction.
 * Display events (exposure, click, close, video start, end and error) go to the
 * InterstitialCallback stored by show, so any such event before show only logs. Exposure, click
 * and close also report a tracking event through GdtAdLoader.
 */
package ad.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.ad.AdRequest;
import ad.gdt.loader.GdtAdLoader;
import ad.gdt.loader.cache.AdLoadListener;
import ad.interstitial.InterstitialCallback;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;

public class GdtInterstitialAdapter extends BaseAdapter2 {

    public static final String TAG = "GDTInterstitialWrap";
    /**
     * Written by loadAd from the config and read by show, so the ad is shown in the mode it was
     * loaded in.
     */
    public boolean fullScreen = false;
    /**
     * Null until show runs; every display callback checks it before forwarding.
     */
    public InterstitialCallback listener;
    public UnifiedInterstitialAD ad;

    public GdtInterstitialAdapter(Activity context, AdRequest posId, @NonNull AdLoadListener loadListener) {
        super(posId);
        // The SDK ad is created with this adapter's request id, and every SDK event for it arrives
        // on this anonymous listener.
        ad = new UnifiedInterstitialAD(context, getRequestId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.info("ToSdk", TAG, "onADReceive", posId);
                // The load is reported before the media listener is attached, so for other pattern
                // types no video callbacks are forwarded at all.
                loadListener.onAdLoaded(GdtInterstitialAdapter.this, toAdInfo(), false);
                // pattern type 2 is a video ad
                if (ad.getAdPatternType() == 2) {
                    // Init, loading, ready, pause and page open or close only log; only start,
                    // complete and error reach the callback.
                    ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Logger.info("ToSdk", TAG, "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            Logger.info("ToSdk", TAG, "onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long l) {
                            Logger.info("ToSdk", TAG, "onVideoReady");
                        }

                        @Override
                        public void onVideoStart() {
                            Logger.info("ToSdk", TAG, "onVideoStart");
                            if (listener != null) listener.onVideoStart(toAdInfo());
                        }

                        @Override
                        public void onVideoPause() {
                            Logger.info("ToSdk", TAG, "onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            Logger.info("ToSdk", TAG, "onVideoComplete");
                            if (listener != null) listener.onVideoEnd(toAdInfo());
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            Logger.info("ToSdk", TAG, "onVideoCached", adError.getErrorCode(), adError.getErrorMsg());
                            // The SDK error code becomes a string in AdError2 alongside the SDK
                            // message, e.g. code 5004 gives "5004".
                            if (listener != null)
                                listener.onVideoError(toAdInfo(), new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
                        }

                        @Override
                        public void onVideoPageOpen() {
                            Logger.info("ToSdk", TAG, "onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            Logger.info("ToSdk", TAG, "onVideoPageClose");
                        }
                    });
                }
            }

            @Override
            public void onVideoCached() {
                Logger.info("ToSdk", TAG, "onVideoCached", posId);
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.error("ToSdk", TAG, "onNoAD", adError.getErrorCode(), adError.getErrorMsg(), getRequestId());
                // A failed load goes only to the load listener, never to the display callback.
                loadListener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), toAdInfo());
            }

            @Override
            public void onADOpened() {
                Logger.info("ToSdk", TAG, "onADOpened", posId);

            }

            @Override
            public void onADExposure() {
                Logger.info("ToSdk", TAG, "onADExposure", posId);
                if (listener != null) listener.onShow(toAdInfo());
                // Tracking is sent even when no callback has been stored yet.
                reportEvent("9000000041");
            }

            @Override
            public void onADClicked() {
                Logger.info("ToSdk", TAG, "onADClicked", posId);
                if (listener != null) listener.onClicked(toAdInfo());
                reportEvent("9000000042");
            }

            @Override
            public void onADLeftApplication() {
                Logger.info("ToSdk", TAG, "onADLeftApplication", posId);

            }

            @Override
            public void onADClosed() {
                Logger.info("ToSdk", TAG, "onADClosed", posId);
                // The callback runs before tracking here, the reverse of the order used by the
                // full-screen adapters.
                if (listener != null) listener.onClose(toAdInfo());
                reportEvent("9000000043");
            }
        });
    }

    /**
     * Example: a config of {"isFullScreenVideo":1} sets fullScreen and uses loadFullScreenAD;
     * valid JSON with any other value or no such key (optInt gives 0) clears it and uses loadAD. A
     * null context, empty config or invalid JSON leaves fullScreen at its current value.
     */
    public void loadAd() {
        if (context != null) {
            String configJson = context.getConfigJson();
            JSONObject jsonObject = null;
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    jsonObject = new JSONObject(configJson);
                } catch (JSONException e) {
                    // Malformed JSON is only printed; jsonObject stays null so the flag is not
                    // touched.
                    e.printStackTrace();
                }
            }
            if (jsonObject != null) {
                int isFullScreenVideo = jsonObject.optInt("isFullScreenVideo");
                fullScreen = isFullScreenVideo == 1;
            }
        }
        if (fullScreen) {
            ad.loadFullScreenAD();
        } else {
            ad.loadAD();
        }
    }

    @Override
    public boolean isExpired() {
        return ad != null && ad.isValid();
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        // The callback is stored before showing so it is in place for the SDK's display events; a
        // later call replaces it.
        this.listener = listener;
        if (fullScreen) {
            ad.showFullScreenAD(activity);
        } else {
            ad.show(activity);
        }
    }

    public AdTraceInfo toAdInfo() {
        // Built from this request's position, request and slot ids through the shared GdtAdLoader
        // instance.
        return GdtAdLoader.getInstance().createAdResult(getPosId(), getRequestId(), getSlotId());
    }

    private void reportEvent(String eventType) {
        // Passes the event id with a fixed "13" and the inherited context to GdtAdLoader.
        GdtAdLoader.getInstance().reportEvent(eventType, "13", context);
    }
}
