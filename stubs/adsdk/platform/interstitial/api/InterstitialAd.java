// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: an interstitial (a full-screen
// video). load calls back loaded; show opens a plain page, calls back shown and plays the video to
// the end (video start and end); closing the page calls back closed.
package adsdk.platform.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import adsdk.platform.common.StandInPage;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;

public class InterstitialAd {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInPage.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) listener.onInterstitialAdLoadFail(new AdResult("4001", "no ad"));
                return;
            }
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        AdInfo info = new AdInfo(placementId);
        InterstitialAdListener l = listener;
        StandInPage.show(activity, placementId, v -> {
            if (l != null) l.onInterstitialAdClicked(info);
        }, () -> {
            if (l != null) l.onInterstitialAdClose(info);
        });
        if (l != null) {
            l.onInterstitialAdShow(info);
            l.onInterstitialAdVideoStart(info);
            l.onInterstitialAdVideoEnd(info);
        }
    }
}
