/*
 * Hides the host's root view after the ad request came back empty; does nothing if no root view
 * has been inflated, and GONE also frees the layout space.
 */
package app.novel.chaptertail.ad;

import android.view.View;

/**
 * 请求异常时，隐藏广告容器
 */
public class HideAdViewOnFailTask implements Runnable {

    public final ChapterAdDataCallback callback;

    public HideAdViewOnFailTask(ChapterAdDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.host.rootView != null) {
            callback.host.rootView.setVisibility(View.GONE);
        }
    }
}
