/*
 * Runnable that asks the HV controller's detail and download button views to updateView. It reads
 * NovelAdHvController's static fields when it runs, not when it is built, and skips any button
 * that is null.
 */
package app.novel.ad.click;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public final class AdButtonsResetTask implements Runnable {
    @Override
    public void run() {
        NovelAdInnerDetailBtnView detail = NovelAdHvController.detailBtnView;
        if (null != detail)
            detail.updateView();

        NovelAdInnerDownloadBtnView download = NovelAdHvController.downloadBtnView;
        if (null != download)
            download.updateView();
    }
}
