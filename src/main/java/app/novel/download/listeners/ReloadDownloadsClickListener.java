/*
 * Click handler that tracks the click, drops it when isThrottled with a 500 ms window returns
 * true, and otherwise runs onSelectAllClick(true, true).
 */
package app.novel.download.listeners;

import android.view.View;

import novel.ad.util.NovelAdUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import lib.stats.tracker.click.ViewClickTracker;

public class ReloadDownloadsClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public ReloadDownloadsClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.track(v);
        if (NovelAdUtils.isThrottled(500L)) return;
        // DownloadFinishEventHandler makes the same call with false as the first argument.
        activity.onSelectAllClick(true, true);
    }
}
