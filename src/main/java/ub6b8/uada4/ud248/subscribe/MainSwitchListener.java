/*
 * Reacts to a change of the main subscription switch by storing the new state on the settings
 * activity and then showing or hiding the template list and its label to match. The list appears
 * only when subscriptions are enabled and the activity also allows the list, while turning
 * subscriptions off hides both views.
 */
package ub6b8.uada4.ud248.subscribe;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapphost.AppBrandLogger;

import lib.stats.tracker.click.ViewClickTracker;

public class MainSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SubscriptionSettingsActivity activity;
    public final RecyclerView recyclerView;
    public final TextView textView;

    public MainSwitchListener(SubscriptionSettingsActivity activity, RecyclerView recyclerView, TextView textView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        ViewClickTracker.ClickTracker.track(compoundButton, checked);
        AppBrandLogger.i("SubscriptionSettingsActivity", "onMainSwitchChecked = " + checked);
        SubscriptionSettingsActivity.setSubscribeEnabled(this.activity, checked);
        // Reads the flag back from the activity instead of using the checked argument, so the
        // views follow whatever setSubscribeEnabled stored.
        if (SubscriptionSettingsActivity.isSubscribeEnabled(this.activity)) {
            // The visibility check skips updates when the list is already shown; the refresher
            // sets the list-allowed flag to true when it loads a non-empty set of no-ask
            // subscriptions.
            if ((this.recyclerView.getVisibility() != View.VISIBLE) && SubscriptionSettingsActivity.isListAllowed(this.activity)) {
                this.textView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.VISIBLE);
            }

        } else if (this.recyclerView.getVisibility() == View.VISIBLE) {
            this.textView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
        }

    }
}
