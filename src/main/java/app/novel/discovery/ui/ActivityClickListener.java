/*
 * Click handler that records the click with ViewClickTracker, then relaunches the activity from
 * its own current intent.
 */
package app.novel.discovery.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import lib.stats.tracker.click.ViewClickTracker;

public class ActivityClickListener implements View.OnClickListener {
    public final DiscoveryNovelSecondActivity activity;

    public ActivityClickListener(DiscoveryNovelSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tracking comes first, so the click is recorded before the relaunch starts.
        ViewClickTracker.track(v);
        DiscoveryNovelSecondActivity.launchFromIntent(activity, activity.getIntent());
    }
}
