/*
 * Handles the download-finished event on the download list screen. It logs the event, hides the
 * cover, then chooses one of three outcomes from the adapter's state: fully downloaded, nothing
 * pending, or tasks still pending.
 */
package app.novel.download.listeners;

import android.view.View;

import app.novel.discovery.ui.NovelLog;
import app.novel.delegate.TypedBridgeApi;
import app.novel.ad.model.ImageAdItem;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import novel.shared.reader.download.view.list.status.CheckStatus;

public class DownloadFinishEventHandler implements TypedBridgeApi {
    public DownloadFinishEventHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    public final NovelDownloadListActivity activity;

    @Override
    public void onEvent(Object data) {
        ImageAdItem imageAdItem = (ImageAdItem) data;
        NovelDownloadListActivity.getLogTag();
        NovelLog.logDebugWithTag("NovelDownloadListActivity", "NovelDownloadFinishEvent");
        this.activity.setCoverVisibility(View.GONE);
        // All chapters of mBookId are downloaded, so the VIP area and cover are hidden where
        // present and the list is marked STATUS_DOWNLOADED.
        if (this.activity.mAdapter != null && this.activity.mAdapter.isAllDownloaded(this.activity.mBookId)) {
            if (this.activity.mVipArea != null) {
                this.activity.mVipArea.setVisibility(View.GONE);
            }
            if (this.activity.mCoverView != null) {
                this.activity.mCoverView.setVisibility(View.GONE);
            }
            this.activity.setCheckStatus(CheckStatus.STATUS_DOWNLOADED);
        } else if (this.activity.mAdapter == null || !this.activity.mAdapter.hasPendingBookTasks()) {
            this.activity.updatePriceInfo(null, null);
            this.activity.onChaptersChanged(null);
        } else {
            // Tasks are still pending, so the select-all path runs with false as its first flag.
            this.activity.onSelectAllClick(false, true);
        }
    }
}
