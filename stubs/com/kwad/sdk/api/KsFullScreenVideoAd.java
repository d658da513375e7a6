// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: a full-screen video. Showing it opens a plain full-screen page; the video plays to the
// end; closing the page calls back page dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    private final long posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        FullScreenVideoAdInteractionListener l = listener;
        StandInPage.show(activity, String.valueOf(posId), v -> {
            if (l != null) l.onAdClicked();
        }, () -> {
            if (l != null) l.onPageDismiss();
        });
        if (l != null) {
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
        }
    }
}
