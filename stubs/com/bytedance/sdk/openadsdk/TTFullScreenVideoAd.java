// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: a full-screen video. Showing it opens a plain full-screen page; the video counts as
// played to the end, and closing the page calls back closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        StandInPage.show(activity, codeId, v -> {
            if (l != null) l.onAdVideoBarClick();
        }, () -> {
            if (l != null) l.onAdClose();
        });
        if (l != null) {
            l.onAdShow();
            l.onVideoComplete();
        }
    }
}
