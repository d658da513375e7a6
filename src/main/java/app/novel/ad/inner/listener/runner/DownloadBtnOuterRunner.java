/*
 * Runnable that passes a download-button StatusCallback's outer field to the static
 * NovelAdInnerDownloadBtnView.updateStatus, reading that field only when run.
 */
package app.novel.ad.inner.listener.runner;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public class DownloadBtnOuterRunner implements Runnable {

    public final NovelAdInnerDownloadBtnView.StatusCallback target;
    public DownloadBtnOuterRunner(NovelAdInnerDownloadBtnView.StatusCallback holder) {
        target = holder;
    }

    @Override
    public void run() {
        NovelAdInnerDownloadBtnView.updateStatus(target.outer);
    }
}
