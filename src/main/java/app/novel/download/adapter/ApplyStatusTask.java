/*
 * Runs on the adapter's behalf to refresh the download list and push one book's state into the
 * list activity. It then decides which items to preselect, based on the page the list was opened
 * from. All activity work is skipped when the adapter has no activity. A true flag sets the
 * downloaded check status, turns on multi-download mode and hides the VIP view. A false flag only
 * refreshes the select-all icon before the same calls.
 */
package app.novel.download.adapter;

import android.text.TextUtils;

import novel.shared.reader.download.view.list.status.CheckStatus;

import app.media.model.CachedResponse;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadGroup;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;

public class ApplyStatusTask implements Runnable {
    public final DownloadListAdapter presenter;
    public final boolean downloaded;
    public final CachedResponse bookInfo;
    public final DownloadItem chapter;
    public final DownloadGroup volume;

    public ApplyStatusTask(DownloadListAdapter controller, boolean hasShownDownloadList, CachedResponse bookInfo, DownloadItem chapter, DownloadGroup volume) {
        presenter = controller;
        downloaded = hasShownDownloadList;
        this.bookInfo = bookInfo;
        this.chapter = chapter;
        this.volume = volume;
    }

    @Override
    public void run() {
        presenter.refreshList();
        NovelDownloadListActivity activity = presenter.activity;
        if (activity != null) {
            if (downloaded) {
                activity.setCheckStatus(CheckStatus.STATUS_DOWNLOADED);
            } else {
                activity.updateSelectAllIcon();
            }
            presenter.activity.setMultiDownloadMode(downloaded);
            // bookInfo must be non-null here; the list has already been refreshed before these
            // calls read it.
            presenter.activity.updateTopTip(bookInfo.body);
            presenter.activity.showBanner(bookInfo.etag, bookInfo.status == 1);
            presenter.activity.setVipVisible(!downloaded, bookInfo.status == 1);
            // checkStatusDone reads presenter.activity again without a null check, so it is only
            // called from inside the activity check above.
            checkStatusDone();
        }
    }

    private void checkStatusDone() {
        // Pending book tasks take precedence: matching items are selected and the page-based
        // preselection below is skipped.
        if (presenter.hasPendingBookTasks()) {
            presenter.selectMatchingItems();
        } else {
            String from = presenter.activity.getUbcPage();
            // Example: page "detail" with the flag false leads to selectItemsByType(status == 1,
            // code == 1), while page "reader_setting" with the flag true only scrolls to the
            // chapter.
            if (!TextUtils.isEmpty(from) && !downloaded) {
                handleStatusUpdate(from, bookInfo.status == 1, bookInfo.code == 1);
            } else if (downloaded &&
                    !TextUtils.isEmpty(from)
                    && "reader_setting".equalsIgnoreCase(from)) {
                presenter.scrollToChild(chapter);
            }
        }
    }

    /**
     * Handles a list's item checked status update.
     */
    private void handleStatusUpdate(String from, boolean canDownload, boolean isVip) {
        if ("detail".equalsIgnoreCase(from)) {
            presenter.selectItemsByType(canDownload, isVip);
        } else if ("reader_setting".equalsIgnoreCase(from)) {
            // The code == 1 value picks the selection method, and pages other than these two
            // select nothing.
            if (isVip) {
                presenter.selectFromItem(canDownload, chapter, volume);
            } else {
                presenter.selectSameTypeFrom(canDownload, chapter, volume);
            }
        }
    }
}
