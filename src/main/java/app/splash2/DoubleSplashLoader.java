package app.splash2;

import android.app.Activity;
import android.view.ViewGroup;

import ad.sdk.splash.SplashAdWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.core.adsdk.listener.AdListener;
import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;

/**
 * Loads the splash ad, and a second one after it: the second is asked for only once the first has
 * been on screen, and not when the user clicked the first one and came back. Both report to the
 * same listener, so the screen shows and leaves the second just as the first.
 */
public class DoubleSplashLoader {
    private AdRequest secondRequest;
    private AdListener listener;
    private boolean firstLoaded;
    private boolean firstShown;
    private boolean firstClicked;
    private boolean secondStarted;

    public void loadSplash(Activity activity, AdRequest request, AdRequest secondRequest,
                           ViewGroup container, AdListener listener) {
        this.secondRequest = secondRequest;
        this.listener = listener;
        load(activity, request, container, true);
    }

    /**
     * Starts the second splash when it is due; true means it is on its way and the screen must
     * wait for it.
     */
    public boolean checkShowSecondSplash(Activity activity, ViewGroup container) {
        if (secondRequest == null || secondStarted || !firstShown || activity.isFinishing()) {
            return false;
        }
        secondStarted = true;
        container.removeAllViews();
        load(activity, secondRequest, container, false);
        return true;
    }

    /**
     * The screen went to the background while the loaded first splash was up: it has been seen.
     */
    public void markFirstSplashShown() {
        if (firstLoaded) {
            firstShown = true;
        }
    }

    /**
     * The screen is back; after a click on the first splash no second one follows.
     */
    public void resetFirstSplashState() {
        if (firstClicked) {
            firstShown = false;
        }
    }

    private void load(Activity activity, AdRequest request, ViewGroup container, final boolean first) {
        listener.onAdRequest(AdManager.buildAdResult(request));
        AdManager.getInstance().showSplashAd(activity, request, container, new app.sdk.callback.AdListener() {
            @Override
            public void onAdRequest(AdTraceInfo info) {
            }

            @Override
            public void onAdLoaded(SplashAdWrapBase ad, AdTraceInfo info) {
                if (first) {
                    firstLoaded = true;
                }
                listener.onAdLoaded(ad, info);
            }

            @Override
            public void onAdError(AdError2 error, AdTraceInfo info) {
                listener.onAdError(error, info);
            }

            @Override
            public void onAdShow(AdTraceInfo info) {
                if (first) {
                    firstShown = true;
                }
                listener.onAdShown(info);
            }

            @Override
            public void onAdClick(AdTraceInfo info) {
                if (first) {
                    firstClicked = true;
                }
                listener.onAdClicked(info);
            }

            @Override
            public void onAdClose(AdTraceInfo info) {
                listener.onAdDismissed(info);
            }
        });
    }
}
