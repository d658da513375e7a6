/*
 * Wraps a native ad holder from a mediation SDK for display. render takes the native ad from the
 * holder once its status reports ready, attaches action listeners, shows the ad in an
 * ATNativeAdView through a NativeRender and binds click views. Show, click and close actions are
 * reported through AtAdLoader, and the caller's NativeAdListener gets click, close, exposure or
 * failure callbacks. nativeAd is fetched lazily by the first ready render and then serves
 * onResume, onPause and destroy.
 */
package ad.wrap;

import android.content.Context;

import com.anythink.nativead.api.ATNativeAdView;

import app.ads.core.AdError2;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.AtAdLoader;
import app.sdk.init.SdkConfig2;
import app.device.Logger;
import adsdk.platform.common.api.AdInfo;
import ad.topon.core.model.AdStatus;
import ad.topon.nativead.api.AdActionListener;
import ad.topon.nativead.api.AdCallback;
import adsdk.platform.nativead.api.NativeAd;

public class TopOnNativeAdWrap extends AdWrapBase {

    public static final String TAG = "ATNativeAdWrap";

    public NativeAd adHolder;
    /**
     * Null until render obtains it; the lifecycle methods do nothing while it is null.
     */
    public AdCallback nativeAd;
    /**
     * Captured by onAdShow, so a close reported before any show carries null info.
     */
    public AdInfo adInfo;

    public ATNativeAdView adView;


    public TopOnNativeAdWrap(NativeAd adHolder, AdRequest info) {
        super(info);
        this.adHolder = adHolder;
    }


    @Override
    public void onResume() {
        if (null != nativeAd) {
            nativeAd.onResume();
        }
    }

    @Override
    public void onPause() {

        if (null != nativeAd) {
            nativeAd.onPause();
        }

    }

    @Override
    public boolean isExpired() {
        if (adHolder == null) {
            return false;
        }

        AdStatus status = adHolder.getAdStatus();
        if (status == null) {
            return false;
        }

        return status.isAdReady();

    }

    @Override
    public void destroy() {
        if (null != nativeAd) {
            nativeAd.destroy();
        }
    }

    @Override
    public void render(Context context, NativeAdListener listener) {
        Logger.info("ToSdk", TAG, "renderView", this.context, adHolder == null);
        boolean useOld = isExpired();
        // Fetched only once, so later renders reuse the same native ad object.
        if (useOld && null == nativeAd) {
            nativeAd = adHolder.getNativeAd();
        }

        // If the status is not ready or the holder yielded no ad, the listener gets onAdFailed
        // with code -9991 and nothing is shown.
        if (!useOld || null == nativeAd) {
            Logger.error("ToSdk", TAG, "renderAdView error");
            if (listener != null) {
                listener.onAdFailed(new AdError2(1, String.valueOf(-9991), "ad render error"));
            }
            return;
        }

        Logger.info("ToSdk", TAG, "mNativeAd not null");
        // 设置监听
        nativeAd.setActionListener(new AdActionListener() {
            @Override
            public void onAdProgress(ATNativeAdView view, int progress) {

            }

            @Override
            public void onAdStart(ATNativeAdView view) {

            }

            @Override
            public void onAdShow(ATNativeAdView view, AdInfo adInfo) {
                TopOnNativeAdWrap.this.adInfo = adInfo;
                uploadEvent("9000000041", adInfo);

            }

            @Override
            public void onAdClick(ATNativeAdView view, AdInfo adInfo) {
                uploadEvent("9000000042", adInfo);
                if (null != listener) {
                    listener.onAdClick(view);
                }
            }

            @Override
            public void onAdEnd(ATNativeAdView view) {

            }
        });

        // The same ad view is reused across renders.
        if (null == adView){
            adView = new ATNativeAdView(context);
        }


        NativeRender nativeRender = new NativeRender(context, nativeAd, this.context);
        nativeRender.setCloseListener(new NativeRender.CloseListener() {
            @Override
            public void onAdClose() {
                uploadEvent("9000000043", adInfo);
                if (null != listener) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdReady() {
                // Setting loaded here makes later uploadEvent reports carry ext "2".
                setLoaded(true);
            }
        });
        // A failed show is only logged; click binding and the exposure callback still run
        // afterwards.
        try {
            nativeAd.showAd(adView, nativeRender);
        } catch (Exception e) {
            Logger.error("ToSdk", TAG, "renderAdView", e);
            e.printStackTrace();
        }

        nativeAd.bindClickViews(adView, nativeRender.getClickViews(), null);
        if (null != listener) {
            listener.onAdExposure(adView, position);
        }

    }

    private void uploadEvent(String type, AdInfo adInfo) {
        String ext= null;
        // ext stays null until onAdReady has called setLoaded(true).
        if (isLoaded()) {
            ext = "2";
        }
        SdkConfig2 report = AtAdLoader.getInstance().newReportBuilder(type, "11", this.context, adInfo)
                .withExt(ext)
                .build();
        AtAdLoader.getInstance().reportEvent(report);

    }
}
