package app.novel.discovery.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

import lib.stats.tracker.click.ClickTracker;

/**
 * Hands the activity's own launching intent back to its static handleIntent() on each click.
 */
public class PersonalActionClickListener implements View.OnClickListener {

    public final DiscoveryNovelPersonalActivity activity;

    public PersonalActionClickListener(DiscoveryNovelPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        DiscoveryNovelPersonalActivity.handleIntent(this.activity, this.activity.getIntent());
    }
}
