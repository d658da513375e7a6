// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: a reward video. load calls back loaded; show opens a plain full-screen
// page, plays the video to the end and rewards; closing the page calls back closed.
package adsdk.platform.reward.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import adsdk.platform.common.StandInPage;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;

public class PlatformRewardAd {
    private final String placementId;
    private RewardAdListener listener;
    private boolean ready;

    public PlatformRewardAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInPage.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) listener.onRewardedVideoAdFailed(new AdResult("4001", "no ad"));
                return;
            }
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        AdInfo info = new AdInfo(placementId);
        RewardAdListener l = listener;
        StandInPage.show(activity, placementId, v -> {
            if (l != null) l.onRewardedVideoAdPlayClicked(info);
        }, () -> {
            if (l != null) l.onRewardedVideoAdClosed(info);
        });
        if (l != null) {
            l.onRewardedVideoAdPlayStart(info);
            l.onRewardedVideoAdPlayEnd(info);
            l.onReward(info);
        }
    }
}
