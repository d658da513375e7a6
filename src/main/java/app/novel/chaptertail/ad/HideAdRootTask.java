/*
 * Hides the chapter-end ad's root view with GONE, which also frees its layout space; does nothing
 * if no root view has been inflated.
 */
package app.novel.chaptertail.ad;

import android.view.View;

/**
 * 隐藏广告根视图
 */
public class HideAdRootTask implements Runnable {

    public final ChapterTailAdView host;

    public HideAdRootTask(ChapterTailAdView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.rootView != null) {
            host.rootView.setVisibility(View.GONE);
        }
    }
}
