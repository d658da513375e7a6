// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: a draw (full-screen feed) video. Its view is plain; attached to a window it calls back
// shown and play start, a tap clicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KsDrawAd {
    private final long posId;
    private AdInteractionListener listener;

    KsDrawAd(long posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayStart();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        View view = StandInPage.view(context, String.valueOf(posId), v -> {
            if (listener != null) listener.onAdClicked();
        }, v -> {
            if (v.getParent() != null && v.getParent().getParent() instanceof ViewGroup) {
                View page = (View) v.getParent();
                ((ViewGroup) page.getParent()).removeView(page);
            }
        });
        // Show and play start fire on every attach to a window. Play end, pause, resume and error
        // never fire, because no video plays, unlike in the SDK's video view.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
