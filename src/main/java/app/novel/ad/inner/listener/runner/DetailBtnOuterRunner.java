/*
 * Runnable that calls updateStatus on a detail-button StatusCallback's outer field, which must be
 * non-null when it runs.
 */
package app.novel.ad.inner.listener.runner;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

public class DetailBtnOuterRunner implements Runnable {

    public final NovelAdInnerDetailBtnView.StatusCallback target;

    public DetailBtnOuterRunner(NovelAdInnerDetailBtnView.StatusCallback holder) {
        target = holder;
    }

    @Override
    public void run() {
        target.outer.updateStatus();
    }
}
