// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: a template-rendered ad. render() builds a plain view and calls back render success;
// a tap on it calls back clicked; attached to a window it calls back shown. As an interstitial it
// is shown in a full-screen page.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Context context;
    private final String codeId;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void render() {
        view = StandInPage.view(context, codeId, v -> {
            if (listener != null) listener.onAdClicked(v, 2);
        }, v -> {
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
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
        if (listener != null) listener.onRenderSuccess(view, 0, 0);
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        if (view == null) render();
        if (listener != null) listener.onAdShow(view, 2);
        StandInPage.show(activity, codeId, v -> {
            if (listener != null) listener.onAdClicked(v, 2);
        }, () -> { });
    }

    public void destroy() {
        view = null;
    }

    /** 4 is an app download ad; these ads open a page. */
    public int getInteractionType() {
        return 3;
    }

    public int getImageMode() {
        return TTNativeAd.IMAGE_MODE_LARGE_IMG;
    }
}
