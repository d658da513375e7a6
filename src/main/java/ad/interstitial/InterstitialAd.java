/*
 * Shows an interstitial ad through a BaseAdapter2 and relays each on-screen event to an
 * InterstitialAdapter listener, logging it first. show checks the activity and adapter, then calls
 * doShow directly on the main thread or posts it with runOnUiThread. doShow hands the adapter an
 * anonymous InterstitialCallback whose methods read the listener field at the moment each event
 * arrives. A listener replaced after show therefore still receives later events, and a null
 * listener simply drops them.
 */
package ad.interstitial;

import android.app.Activity;

import app.ads.core.AdTraceInfo;
import app.ads.core.AdError2;
import app.device.Logger;
import app.device.ThreadUtils;
import ad.adapter.BaseAdapter2;

public class InterstitialAd {

    public static final String interstitialTag = "ToInterstitialAd";

    /**
     * Adapter that performs the show; when it is null, show returns false without touching the UI.
     */
    public BaseAdapter2 ad;

    /**
     * Read through getListener on every event rather than captured once, and allowed to be null.
     */
    public InterstitialAdapter listener;

    public InterstitialAd(BaseAdapter2 ad, InterstitialAdapter listener) {
        this.ad = ad;
        this.listener = listener;
    }


    private void doShow(final Activity activity) {
        Logger.debug("ToSdk", new Object[]{interstitialTag, "showInterstitialAd"});
        // Every override below follows the same pattern: log the event name, then forward the same
        // trace info (and error, for video errors) to the current listener if one is set.
        ad.show(activity, new InterstitialCallback() {
            @Override
            public void onVideoEnd(AdTraceInfo adInfoContext) {
                Logger.debug("ToSdk", new Object[]{interstitialTag, "onInterstitialAdVideoEnd"});
                if (getListener(InterstitialAd.this) != null) {
                    getListener(InterstitialAd.this).onVideoEnd(adInfoContext);
                }
            }

            @Override
            public void onClose(AdTraceInfo adInfoContext) {
                Logger.debug("ToSdk", new Object[]{interstitialTag, "onInterstitialAdClose"});
                if (getListener(InterstitialAd.this) != null) {
                    getListener(InterstitialAd.this).onClose(adInfoContext);
                }
            }

            @Override
            public void onClicked(AdTraceInfo adInfoContext) {
                Logger.debug("ToSdk", new Object[]{interstitialTag, "onInterstitialAdClicked"});
                if (getListener(InterstitialAd.this) != null) {
                    getListener(InterstitialAd.this).onClicked(adInfoContext);
                }
            }

            @Override
            public void onVideoStart(AdTraceInfo adInfoContext) {
                Logger.debug("ToSdk", new Object[]{interstitialTag, "onInterstitialAdVideoStart"});
                if (getListener(InterstitialAd.this) != null) {
                    getListener(InterstitialAd.this).onVideoStart(adInfoContext);
                }
            }


            @Override
            public void onShow(AdTraceInfo adInfoContext) {
                Logger.debug("ToSdk", new Object[]{interstitialTag, "onInterstitialAdShow"});
                if (getListener(InterstitialAd.this) != null) {
                    getListener(InterstitialAd.this).onShow(adInfoContext);
                }
            }


            @Override
            public void onVideoError(AdTraceInfo adInfoContext, AdError2 adError) {
                Logger.debug("ToSdk", new Object[]{interstitialTag, "onInterstitialAdVideoError"});
                if (getListener(InterstitialAd.this) != null) {
                    getListener(InterstitialAd.this).onVideoError(adInfoContext, adError);
                }
            }
        });
    }

    /**
     * Static accessor the anonymous callback uses to reach the listener of the enclosing instance
     * at event time.
     */
    public static InterstitialAdapter getListener(InterstitialAd interstitialAd) {
        return interstitialAd.listener;
    }

    /**
     * Static entry used by the posted Runnable to run doShow on the given instance.
     */
    public static void showOn(InterstitialAd interstitialAd, Activity activity) {
        interstitialAd.doShow(activity);
    }

    /**
     * Returns true once the show has been started or queued, not when the ad has appeared; false
     * only for a null activity or a null adapter.
     */
    public boolean show(final Activity activity) {

        if (activity == null || ad == null) {
            return false;
        }

        if (ThreadUtils.isMainThread()) {
            this.doShow(activity);
        } else {
            // Off the main thread the show is posted to the activity's UI thread, so this method
            // returns true before doShow has run.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOn(InterstitialAd.this, activity);
                }
            });
        }

        return true;
    }

}
