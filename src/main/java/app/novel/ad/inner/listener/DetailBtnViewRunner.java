/*
 * Runnable that refreshes a LargeAdView's detail button, reading the button field only when run
 * and doing nothing while it is null.
 */
package app.novel.ad.inner.listener;

import novel.ad.inner.view.LargeAdView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

public class DetailBtnViewRunner implements Runnable {

    public final LargeAdView target;

    public DetailBtnViewRunner(LargeAdView adView) {
        target = adView;
    }

    @Override
    public void run() {
        NovelAdInnerDetailBtnView view = target.detailButton;
        if (view != null) {
            view.updateView();
        }
    }
}
