/*
 * Click handler that toggles the check state of the current selection in the download list through
 * IntervalCell.toggleCheck.
 */
package app.novel.download.listeners;

import android.view.View;

import novel.ad.util.NovelAdUtils;
import app.novel.download.list.cell.IntervalCell;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import lib.stats.tracker.click.ViewClickTracker;

public class DownloadSelectClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public DownloadSelectClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.track(v);
        // Clicks are tracked even when isThrottled, with its 500 ms window, returns true and the
        // click is dropped.
        if (NovelAdUtils.isThrottled(500L)) return;
        NovelDownloadListActivity a = this.activity;
        // With no selection state there is nothing to toggle, so the click ends here.
        if (a.mSelectionState == null) return;
        IntervalCell.toggleCheck(a.mSelectionState, a.mAdapter, true);
    }
}
