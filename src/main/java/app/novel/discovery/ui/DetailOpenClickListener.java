/*
 * Click handler that records the click with the stats tracker, then runs the activity's static
 * intent handling again on the intent the activity currently holds.
 */
package app.novel.discovery.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import lib.stats.tracker.click.ViewClickTracker;

public class DetailOpenClickListener implements View.OnClickListener {

    public final DiscoveryNovelDetailActivity activity;

    public DetailOpenClickListener(DiscoveryNovelDetailActivity discoveryNovelDetailActivity) {
        this.activity = discoveryNovelDetailActivity;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.track(view);
        // This runs on every click, so the same intent is handled again each time.
        DiscoveryNovelDetailActivity.handleIntent(activity, activity.getIntent());
    }
}
