// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: a splash. Its view is plain; attached to a window it calls back shown, a tap clicked,
// its skip button skip.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private final Context context;
    private final String codeId;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Each call builds a new view, and onAdTimeOver is never called here, unlike the Pangle SDK,
     * whose splash calls it when its countdown ends.
     */
    public View getSplashView() {
        View view = StandInPage.view(context, codeId, v -> {
            if (listener != null) listener.onAdClicked(v, 2);
        }, v -> {
            if (listener != null) listener.onAdSkip();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, 2);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
