/*
 * Click handler for the subscription settings screen: it logs each click to the view click
 * tracker, then finishes the activity passed to its constructor, which closes that screen.
 */
package ub6b8.uada4.ud248.subscribe;

import android.view.View;

import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;

import lib.stats.tracker.click.ViewClickTracker;

public class BackClickListener implements View.OnClickListener {
    public final SubscriptionSettingsActivity activity;

    public BackClickListener(SubscriptionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.track(view);
        this.activity.finish();
    }
}
