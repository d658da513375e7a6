/*
 * Wraps one AdWrapBase native ad and passes its render callbacks on to a NativeAdListener. show
 * starts the render on the UI thread. The view reported at exposure is kept in adView, which
 * removeAdView later detaches from its parent. The onResume, onPause and onDestroy calls go to the
 * wrapped ad only when one is set, and isReady combines the ad's load state with a config flag.
 */
package app.ads.core.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.wrap.AdWrapBase;
import app.ads.core.AdError2;
import app.config2.BlockListConfig;
import app.config2.ConfigManager;
import app.device.Logger;
import app.device.ThreadUtils;

public class NativeAdPresenter {
    public static final String TAG = "ToNativeAd";
    public View adView;
    public NativeAdListener listener;
    public AdWrapBase nativeAd;

    public NativeAdPresenter(AdWrapBase nativeAd, NativeAdListener listener) {
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    public void removeAdView() {
        Logger.debug("ToSdk", TAG, "removeAdView");
        // The removal is posted to the view's queue, so it runs later; by then adView may have
        // been cleared, which is why the runnable checks it again.
        if (this.adView != null) {
            this.adView.post(new Runnable() {
                @Override
                public void run() {
                    if (NativeAdPresenter.this.adView != null && NativeAdPresenter.this.adView.getParent() != null) {
                        ((ViewGroup) NativeAdPresenter.this.adView.getParent()).removeView(NativeAdPresenter.this.adView);
                        // adView is cleared only when the view had a parent; a view that was never
                        // attached stays referenced.
                        NativeAdPresenter.this.adView = null;
                    }
                }
            });
        }
    }

    public void onResume() {
        Logger.debug("ToSdk", TAG, "onResume");
        if (this.nativeAd != null) {
            this.nativeAd.onResume();
        }
    }

    public void onPause() {
        Logger.debug("ToSdk", TAG, "onPause");
        if (this.nativeAd != null) {
            this.nativeAd.onPause();
        }
    }

    private void showNativeAd(final Activity activity) {
        Logger.debug("ToSdk", TAG, "showNativeAd");
        // Each callback below reaches the outer listener only when it is non-null, so a presenter
        // built with a null listener still renders but reports nothing.
        this.nativeAd.render(activity, new ad.wrap.NativeAdListener() {
            @Override
            public void onAdFailed(AdError2 error) {
                Logger.debug("ToSdk", NativeAdPresenter.TAG, "onAdError");
                if (NativeAdPresenter.this.listener != null) {
                    NativeAdPresenter.this.listener.onAdError(error);
                }
            }

            @Override
            public void onAdExposure(View view, int resId) {
                super.onAdExposure(view, resId);
                Logger.debug("ToSdk", NativeAdPresenter.TAG, "onViewRender", "view是否为空", view == null);
                // Until this exposure callback fires, adView stays null and removeAdView does
                // nothing.
                NativeAdPresenter.this.adView = view;
                if (NativeAdPresenter.this.listener != null) {
                    NativeAdPresenter.this.listener.onViewRendered(view);
                }
            }

            @Override
            public void onAdClick(View view) {
                Logger.debug("ToSdk", NativeAdPresenter.TAG, "onAdClicked");
                if (NativeAdPresenter.this.listener != null) {
                    NativeAdPresenter.this.listener.onAdClicked(view);
                }
            }

            @Override
            public void onAdClose() {
                Logger.debug("ToSdk", NativeAdPresenter.TAG, "onAdClosed");
                if (NativeAdPresenter.this.listener != null) {
                    NativeAdPresenter.this.listener.onAdClosed();
                }
            }
        });
    }

    public void onDestroy() {
        Logger.debug("ToSdk", TAG, "onDestroy");
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
    }

    public boolean show(final Activity activity) {
        Logger.debug("ToSdk", TAG, "show");
        // A true result only means the render was started or queued; a failure during rendering
        // arrives later through onAdError.
        if (activity == null || this.nativeAd == null) {
            return false;
        }
        if (ThreadUtils.isMainThread()) {
            showNativeAd(activity);
        } else {
            // When show is called off the main thread, the render is queued here and show returns
            // true before it begins.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NativeAdPresenter.this.showNativeAd(activity);
                }
            });
        }
        return true;
    }

    // Ready only when the ad is loaded and the native ad config flag is set
    public boolean isReady() {
        // A missing ad, an unloaded ad or a null config all give false; a loaded ad whose config
        // has enabledFlag false also gives false.
        if (this.nativeAd != null && this.nativeAd.isLoaded()) {
            BlockListConfig nativeAdConfig = ConfigManager.getNativeAdConfig();
            if (nativeAdConfig != null) {
                return nativeAdConfig.enabledFlag;
            }
        }
        return false;
    }
}
