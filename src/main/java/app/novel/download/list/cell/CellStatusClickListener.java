/*
 * Reacts to a tap on a chapter's status text only for items with setting flag 2 that can still be
 * selected. In that case it calls the activity's VIP-data hook unless the adapter's search result
 * already has status 1.
 */
package app.novel.download.list.cell;

import android.view.View;

import novel.shared.reader.download.view.list.status.CheckStatus;

import app.novel.download.adapter.DownloadListAdapter;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import lib.stats.tracker.click.ClickTracker;

public class CellStatusClickListener implements View.OnClickListener {
    public final ChapterCell cell;

    public CellStatusClickListener(ChapterCell chapterCell) {
        this.cell = chapterCell;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        ChapterCell chapterCell = this.cell;
        DownloadItem downloadItem = chapterCell.item;
        if (downloadItem.settingFlag == 2) {
            CheckStatus status = downloadItem.status;
            // Items that cannot be selected or are already downloaded are ignored, which matches
            // the early exit in ChapterCell.handleClick.
            if (status != CheckStatus.STATUS_CANT_NOT_CHECK && status != CheckStatus.STATUS_DOWNLOADED) {
                DownloadListAdapter callback = chapterCell.callback;
                // A missing adapter or search result counts as "not status 1", so the activity is
                // still notified.
                if (callback == null || callback.searchResult == null || callback.searchResult.status != 1) {
                    NovelDownloadListActivity activity = chapterCell.activity;
                    if (activity != null) {
                        activity.onVipDataReady();
                    }
                }
            }
        }
    }
}
