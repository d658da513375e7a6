/*
 * Wraps a SplashAD so a splash ad can be fetched first and shown later in a container. The
 * constructor builds the SDK object with callbacks that forward load, show, click, close and error
 * to the optional AdListener and send reports through the GdtAdLoader singleton. fetch starts a
 * load-only request, and show displays the ad once the SDK object exists. When no ad is returned
 * and the request is marked for splash fallback, the request goes to AdManager.showSplashAd
 * instead of being reported as an error.
 */
package ad.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import app.sdk.callback.AdListener;
import ad.gdt.loader.GdtAdLoader;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;

public class GdtSplashAdWrap extends SplashAdWrapBase {
    public static final String TAG = "GDTSplashAdWrap";
    public SplashAD splashAd;
    /**
     * May be null; each use in this class checks it first, except the fallback hand-off, which
     * passes it on as it is.
     */
    public AdListener listener;

    public GdtSplashAdWrap(final Activity activity, final AdRequest request, final ViewGroup container, AdListener adListener) {
        super(request);
        this.listener = adListener;

        // Taken at construction, so the duration reported in onADLoaded is measured from building
        // the SDK object, not from fetch.
        final long startTime = System.currentTimeMillis();
        splashAd = new SplashAD(activity, getRequestId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                Logger.debug("ToSdk",TAG, "onADDismissed");

                if (listener != null) {
                    listener.onAdClose(getReport());
                }

            }

            @Override
            public void onNoAD(AdError error) {
                Logger.debug("ToSdk",TAG, "onNoAD", error.getErrorCode(), error.getErrorMsg());

                GdtAdLoader.getInstance().reportError("10", request, error);

                // On fallback, the same activity, request, container and listener are passed on
                // and this wrapper reports no error; otherwise an error reaches the listener only
                // when both the listener and the SDK error are non-null.
                if (request.isSplashFallback()) {
                    AdManager.getInstance().showSplashAd(activity, request, container, listener);
                } else {
                    if (listener != null) {
                        if (error != null) {
                            listener.onAdError(new AdError2(3, String.valueOf(error.getErrorCode()), error.getErrorMsg()), getReport());
                        }
                    }
                }

            }

            @Override
            public void onADPresent() {
                Logger.debug("ToSdk",TAG, "onADPresent");

                if (listener != null) {
                    listener.onAdShow(getReport());
                }

                GdtAdLoader.getInstance().reportEvent("9000000041", "10", request);

            }

            @Override
            public void onADClicked() {
                Logger.debug("ToSdk",TAG, "onADClicked");

                if (listener != null) {
                    listener.onAdClick(getReport());
                }

                GdtAdLoader.getInstance().reportEvent("9000000042", "10", request);

            }

            @Override
            public void onADTick(long l) {
                Logger.debug("ToSdk",TAG, "onADTick", l);

            }

            @Override
            public void onADExposure() {
                Logger.debug("ToSdk",TAG, "onADExposure");

            }

            @Override
            public void onADLoaded(long l) {
                Logger.debug("ToSdk",TAG, "onADLoaded", l);
                if (listener != null) {
                    listener.onAdLoaded(GdtSplashAdWrap.this,getReport());
                }

                // Elapsed milliseconds since construction: an object built at 1000 and loaded at
                // 1850 reports 850.
                GdtAdLoader.getInstance().reportDuration("10", request, System.currentTimeMillis() - startTime);


            }
        });
    }
    private AdTraceInfo getReport() {
        return GdtAdLoader.getInstance().createAdResult(getPosId(), getRequestId(), getSlotId());
    }


    @Override
    public boolean isExpired() {
        // Returns true whenever the SDK object exists; show displays the ad only when this is
        // true.
        return splashAd != null;
    }

    public void fetch() {
        Logger.info("ToSdk",TAG, "开始加载 开屏广告", getSlotId(), getRequestId());
        // Loads without displaying; the ad is displayed later through show.
        splashAd.fetchAdOnly();
        if (listener != null) {
            listener.onAdRequest(getReport());
        }
        GdtAdLoader.getInstance().reportEvent("9000000038", "10", context);
    }

    @Override
    public void show(Activity activity, ViewGroup adView) {
        // A missing or finishing activity returns quietly, without notifying the listener.
        if (activity == null || activity.isFinishing()) return;
        if (isExpired()) {
            splashAd.showAd(adView);
        } else {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), getReport());
            }
        }
    }
}
