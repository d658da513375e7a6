/*
 * Loads an interstitial by wrapping an InterstitialAd in a ReportingAdapter, attaching a listener
 * and starting the load, then reporting the request. Load success and failure go to the library
 * listener with trace info. Click, show, close, video start, video end and video error go to the
 * adapter's notify methods. onCacheHit rebinds a cached adapter with a null library listener, so
 * its display events keep arriving.
 */
package ads.loader.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.cache.AdLoadListener;
import ad.adapter.ReportingAdapter;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;
import adsdk.platform.interstitial.api.InterstitialAd;
import adsdk.platform.interstitial.api.InterstitialAdListener;

public class InterstitialAdLoader  extends BaseAdLoader<ReportingAdapter> {
    public static final String TAG = "ToATInterstitialAdLoader";

    public InterstitialAdLoader(Context context, AdRequest request, AdLoadListener<ReportingAdapter> libraryListener) {
        super(context, request, libraryListener);
    }

    @Override
    public void onCacheHit(ReportingAdapter cached) {
        Logger.info("ToSdk", TAG, "onAdLoadedFromCache", getRequestTag());
        // 加载回来的, 再次绑定监听器
        this.bindListener(cached, null);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener libraryListener) {
        // 创建 InterstitialAd
        String adUnitId = request.getAdUnitId();
        // The unit id comes from request.getAdUnitId(), unlike the banner, which uses the request
        // tag as its placement id.
        InterstitialAd interstitialAd = new InterstitialAd(context, adUnitId);
        // 设置监听器
        bindListener(new ReportingAdapter(interstitialAd, request), libraryListener);
        // 开始广告加载
        interstitialAd.load();

        // The request is reported only after load() has been called.
        libraryListener.onAdRequest(createResult());
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        // Interstitials use the full-screen entry on AdManager.
        AdManager.getInstance().loadFullScreenAd(context, request, listener);
    }

    private void bindListener(ReportingAdapter adapter, @NonNull AdLoadListener libraryListener) {
        // This logs on entry, before either null check, so a line appears even when no listener
        // ends up attached.
        Logger.info("ToSdk", TAG, "setInterstitialAdListener", getRequestTag());

        if (adapter == null) {
            return;
        }

        InterstitialAd interstitialAd = adapter.getAdapter();

        Logger.info("ToSdk", TAG, "setInterstitialAdListener", "atInterstitial", interstitialAd);

        // An adapter without an InterstitialAd gets no listener, and no error is reported for it.
        if (interstitialAd == null) {
            return;
        }


        Logger.info("ToSdk", TAG, "setAdListener");

        // 设置监听器
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialAdLoaded() {
                Logger.info("ToSdk", TAG, "onInterstitialAdLoaded from network", getRequestTag());
                // Once isRequestValid() holds, the ad's listener is cleared before onAdLoaded.
                // After that, later show, click and close events from this ad are not forwarded.
                if (isRequestValid()) {
                    interstitialAd.setAdListener(null);
                }
                libraryListener.onAdLoaded(adapter, createResult(), false);
            }

            @Override
            public void onInterstitialAdLoadFail(AdResult error) {
                Logger.info("ToSdk", TAG, "onInterstitialAdLoadFail", getRequestTag(), error.getMessage());
                // The trace info has no AdInfo because the failure callback carries only an
                // AdResult.
                AdError2 libraryError = new AdError2(error);
                AdTraceInfo traceInfo = createResult();
                libraryListener.onAdError(libraryError, traceInfo);
            }

            @Override
            public void onInterstitialAdClicked(AdInfo atAdInfo) {
                if (adapter != null) {
                    adapter.notifyClicked(atAdInfo);
                }
                Logger.info("ToSdk", TAG, "onInterstitialAdClicked", getRequestTag());
            }

            @Override
            public void onInterstitialAdShow(AdInfo atAdInfo) {
                if (adapter != null) {
                    // Show maps to notifyExposure, while video start below maps to notifyShown, so
                    // the adapter receives them as separate events.
                    adapter.notifyExposure(atAdInfo);
                }
                Logger.info("ToSdk", TAG, "onInterstitialAdShow", getRequestTag());
            }

            @Override
            public void onInterstitialAdClose(AdInfo atAdInfo) {
                if (adapter != null) {
                    adapter.notifyClosed(atAdInfo);
                }
                Logger.info("ToSdk", TAG, "onInterstitialAdClose", getRequestTag());
            }

            @Override
            public void onInterstitialAdVideoEnd(AdInfo atAdInfo) {
                if (adapter != null) {
                    adapter.notifyVideoComplete(atAdInfo);
                }
                Logger.info("ToSdk", TAG, "onInterstitialAdVideoEnd", getRequestTag());
            }

            @Override
            public void onInterstitialAdVideoStart(AdInfo atAdInfo) {
                if (adapter != null) {
                    adapter.notifyShown(atAdInfo);
                }
                Logger.info("ToSdk", TAG, "onInterstitialAdVideoStart", getRequestTag());
            }

            @Override
            public void onInterstitialAdVideoError(AdResult error) {
                if (adapter != null) {
                    // Video errors go to the adapter only; the library listener receives load
                    // results alone.
                    adapter.notifyError(error);
                }
                Logger.info("ToSdk", TAG, "onInterstitialAdVideoError", getRequestTag());
            }
        });
    }


}
