/*
 * Runnable that opens free download on the download list activity only when it was given a
 * PriceInfo; a null PriceInfo does nothing.
 */
package app.novel.download.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import lib.novel.common.pay.model.PriceInfo;

public class RefreshDownloadRunnable implements Runnable {
    public RefreshDownloadRunnable(NovelDownloadListActivity freeDownloadHelper, PriceInfo priceInfo) {
        this.owner = freeDownloadHelper;
        this.info = priceInfo;
    }

    public final PriceInfo info;
    public final NovelDownloadListActivity owner;

    @Override
    public void run() {
        if (info != null) {
            NovelDownloadListActivity.openFreeDownload(owner);
        }
    }
}
