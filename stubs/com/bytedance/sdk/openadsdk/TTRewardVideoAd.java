// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: a reward video. Showing it opens a plain full-screen page of its own
// (the GDT stand-in's VideoPageActivity); the video counts as watched (complete, reward verified) and closing the page calls back closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import com.qq.e.ads.interstitial2.VideoPageActivity;

public class TTRewardVideoAd {
    private final String codeId;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        VideoPageActivity.show(activity, codeId, () -> {
            if (l != null) l.onAdVideoBarClick();
        }, () -> {
            if (l != null) l.onAdClose();
        });
        if (l != null) {
            l.onAdShow();
            l.onVideoComplete();
            l.onRewardVerify(true, 1, codeId, 0, null);
        }
    }
}
