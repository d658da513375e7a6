/*
 * Click handler that closes the download list screen: the click is recorded by ViewClickTracker,
 * then the activity is finished.
 */
package app.novel.download.listeners;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import lib.stats.tracker.click.ViewClickTracker;

public class CloseClickListener implements View.OnClickListener {
    public CloseClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    public final NovelDownloadListActivity activity;

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.track(v);
        this.activity.finish();
    }
}
