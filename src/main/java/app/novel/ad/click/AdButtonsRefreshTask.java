/*
 * Runnable that redraws the video controller's detail and download ad buttons. It reads each
 * button from NovelAdVideoController's static fields when it runs, calls updateView on it, and
 * skips any button that is null.
 */
package app.novel.ad.click;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public final class AdButtonsRefreshTask implements Runnable {
    @Override
    public void run() {
        NovelAdInnerDetailBtnView detail = NovelAdVideoController.detailButton;
        if (null != detail)
            detail.updateView();

        NovelAdInnerDownloadBtnView download = NovelAdVideoController.downloadButton;
        if (null != download)
            download.updateView();
    }
}
