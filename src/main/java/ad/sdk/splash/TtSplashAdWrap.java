/*
 * Wraps a TTSplashAd that is already loaded so it can be shown later and its events reported. The
 * constructor stores the ad and listener and attaches download and interaction callbacks at once.
 * These forward show, click, skip and time-over to the optional AdListener and send event codes
 * through reportEvent, which builds a new SdkConfig2 for each event and passes it to
 * AdEventReporter. show places the ad's view in the container or reports an error to the listener.
 */
package ad.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import app.sdk.callback.AdListener;
import ad.gdt.loader.TtAdLoader;
import app.sdk.init.SdkConfig2;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;

/**
 * 穿山甲开屏包装类
 */
 public class TtSplashAdWrap extends SplashAdWrapBase {
    public static final String TAG = "TTSplashAdWrap";
    public TTSplashAd splashAd;
    /**
     * Set on the first active-download progress callback, so the download-start event is reported
     * once per wrapper however many progress updates arrive.
     */
    public boolean downloadStarted;
    public AdListener listener;

    public TtSplashAdWrap(AdRequest request, TTSplashAd ad, AdListener listener) {
        super(request);
        this.splashAd = ad;
        this.listener = listener;
        // The ad must be non-null here, because binding uses it immediately.
        bindListeners();
    }

    /**
     * 绑定各种事件回调
     */
    private void bindListeners() {
        splashAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.info("ToSdk",TAG, "onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.info("ToSdk",TAG, "onDownloadActive");
                if (!downloadStarted) {
                    downloadStarted = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.info("ToSdk",TAG, "onDownloadFinished");
                reportEvent("9000000045");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.info("ToSdk",TAG, "onInstalled");
                reportEvent("9000000046");
            }
        });
        //广告事件监听
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.info("ToSdk",TAG, "loadSplashAd onAdClicked", type);
                if (listener != null) {
                    listener.onAdClick(getReport());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.info("ToSdk",TAG, "loadSplashAd onAdShow", type);
                if (listener != null) {
                    listener.onAdShow(getReport());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onAdSkip() {
                Logger.info("ToSdk",TAG, "loadSplashAd onAdSkip");
                // Skip and time-over both end in onAdClose, so the listener cannot tell them
                // apart.
                if (listener != null) {
                    listener.onAdClose(getReport());
                }
            }

            @Override
            public void onAdTimeOver() {
                Logger.info("ToSdk",TAG, "loadSplashAd onAdTimeOver");
                if (listener != null) {
                    listener.onAdClose(getReport());
                }
            }
        });
    }

    /**
     * Rebuilds the trace record on each call from the position, request and slot ids.
     */
    private AdTraceInfo getReport() {
        return TtAdLoader.createResult(getPosId(), getRequestId(), getSlotId());
    }

    @Override
    public boolean isExpired() {
        return splashAd != null;
    }

    private void reportEvent(String event) {
        // A new config is built for every event; within this wrapper only the event code changes
        // between calls, and the other fields come from fixed codes and the request identifiers.
        SdkConfig2 config2 =new SdkConfig2.Builder()
                .withSdkVersion(context.getAppId())
                .withAppKey(event)
                .withRegion("10")
                .withAdId("15")
                .withToken(getRequestId())
                .withDeviceCode(getPosId())
                .withAppId(getSlotId()).
                        build();
        AdEventReporter.report(config2);

    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        View view = null;
        AdError2 error = null;
        // The error is chosen in order: with no SDK object it is -9992, not ready; otherwise a
        // null splash view or a null container gives -9994.
        if (isExpired()) {
            view = splashAd.getSplashView();
            if (view == null || adContainer == null) {
                error = new AdError2(1, String.valueOf(-9994), "ad view is null");
            }
        } else {
            error = new AdError2(1, String.valueOf(-9992), "ad not ready");
        }
        // When an error is set, nothing is added to the container and the listener, if present,
        // receives the error.
        if (error != null) {
            if (listener != null) {
                listener.onAdError(error, getReport());
            }
            return;
        }

        // Clearing first leaves the splash view as the container's only child.
        adContainer.removeAllViews();
        adContainer.addView(view);

    }


}
