/*
 * Reloads subscription settings for the settings activity. On the calling thread it copies the
 * main-switch state from the stored settings into the activity, derives the enabled flag from it
 * and fetches the no-ask subscriptions. It then posts the view work to the UI thread, which sets
 * the switch and, when the set is non-empty, permits the list, shows it if subscriptions are
 * enabled and attaches an adapter over those subscriptions.
 */
package ub6b8.uada4.ud248.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapp.view.AppbrandSwitch;

import java.util.Set;

import app.bridge.Action;
import app.bridge.SubscriptionFromServer;
import app.bridge.TaskScheduler;

public class SubscriptionSettingsRefresher implements Action {

    public final SubscriptionSettingsActivity activity;

    public final AppbrandSwitch switchView;
    public final TextView textView;
    public final RecyclerView recyclerView;

    public SubscriptionSettingsRefresher(final SubscriptionSettingsActivity activity, final AppbrandSwitch switchView, final TextView textView, final RecyclerView recyclerView) {
        this.activity = activity;
        this.switchView = switchView;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void execute3() {
        SubscriptionSettingsActivity.setMainSwitch(this.activity, SubscriptionSettingsActivity.getSettings(this.activity).isMainSwitchOn());
        // Enabled starts out equal to the main switch, and MainSwitchListener changes it later
        // when the user toggles.
        SubscriptionSettingsActivity.setSubscribeEnabled(this.activity, SubscriptionSettingsActivity.isMainSwitch(this.activity));
        final Set<SubscriptionFromServer> noAskSubscriptions = SubscriptionSettingsActivity.getSettings(this.activity).getNoAskSubscriptions();

        // Views are touched only inside this UI-thread task, and the set captured above is read
        // there after execute3 has returned.
        TaskScheduler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SubscriptionSettingsRefresher.this.switchView.setChecked(SubscriptionSettingsActivity.isMainSwitch(SubscriptionSettingsRefresher.this.activity));
                // With no no-ask subscriptions, the list keeps whatever visibility it had and no
                // adapter is set.
                if (!noAskSubscriptions.isEmpty()) {
                    SubscriptionSettingsActivity.setListAllowed(SubscriptionSettingsRefresher.this.activity, true);
                    if (SubscriptionSettingsActivity.isSubscribeEnabled(SubscriptionSettingsRefresher.this.activity)) {
                        SubscriptionSettingsRefresher.this.textView.setVisibility(View.VISIBLE);
                        SubscriptionSettingsRefresher.this.recyclerView.setVisibility(View.VISIBLE);
                    }

                    // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the layout
                    // unreversed.
                    SubscriptionSettingsRefresher.this.recyclerView.setLayoutManager(new LinearLayoutManager(SubscriptionSettingsRefresher.this.activity, 1, false));
                    // Passing a presized array lets toArray fill it in place; the order of the
                    // items follows the set's iteration order.
                    SubscriptionFromServer[] rs = new SubscriptionFromServer[noAskSubscriptions.size()];
                    SubscriptionSettingsRefresher.this.recyclerView.setAdapter(SubscriptionSettingsRefresher.this.activity.new SubscriptionAdapter(noAskSubscriptions.toArray(rs)));

                }
            }
        });
    }
}
