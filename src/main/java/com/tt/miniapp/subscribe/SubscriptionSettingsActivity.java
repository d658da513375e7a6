/*
 * Builds the page in code: a back button, the main switch, a templates header and a list, with the
 * header and list hidden at first. A refresher run on a pool thread is given the switch, header
 * and list to fill. The listeners, each given the activity or the adapter, reach the page's state
 * through the static accessors. When the page is finishing, onPause writes subscribeEnabled as the
 * main switch and each entry of subscriptionList as its template's switch.
 */
package com.tt.miniapp.subscribe;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.R;
import com.tt.miniapp.view.AppbrandSwitch;

import java.util.ArrayList;
import java.util.List;

import app.activity.proxy.AppBrandApplication;
import app.bridge.SubscriptionFromServer;
import app.host.core.AppActivity2;
import ub6b8.uada4.ud248.subscribe.BackClickListener;
import ub6b8.uada4.ud248.subscribe.MainSwitchListener;
import ub6b8.uada4.ud248.subscribe.NetworkCheckInnerListener;
import ub6b8.uada4.ud248.subscribe.NetworkCheckSwitchListener;
import ub6b8.uada4.ud248.subscribe.SubscriptionSettingsRefresher;
import ub6b8.uada4.ud248.subscribe.TemplateSwitchListener;

/**
 * The running program's subscription message settings: the main switch and, while it is on, the
 * templates answered "keep my choice" with their own switches. The changes are kept for the
 * program when the page is left.
 */
public class SubscriptionSettingsActivity extends AppActivity2 {

    /**
     * Looked up once in onCreate; when it is null, onPause saves nothing.
     */
    private SubscribeMsgService settings;
    /**
     * mainSwitch and listAllowed are read and written in this class only through their static
     * accessors.
     */
    private boolean mainSwitch;
    private boolean subscribeEnabled;
    private boolean listAllowed;
    // The templates whose switch the user changed here.
    private final List<SubscriptionFromServer> subscriptionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppBrandApplication.getInstance().getService(SubscribeMsgService.class);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(this);
        back.setText(R.string.microapp_m_subscribe_settings_back);
        back.setOnClickListener(new BackClickListener(this));
        root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AppbrandSwitch switchView = new AppbrandSwitch(this);
        switchView.setText(R.string.microapp_m_subscribe_settings_main_switch);
        root.addView(switchView);
        TextView header = new TextView(this);
        header.setText(R.string.microapp_m_subscribe_settings_templates);
        // Both stay hidden until something shows them; the main switch's listener is given both
        // views.
        header.setVisibility(View.GONE);
        root.addView(header);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setVisibility(View.GONE);
        // Height 0 with weight 1 lets the list take the height left below the switch and header.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        switchView.setCheckInterceptor(new NetworkCheckSwitchListener(this));
        switchView.setOnCheckedChangeListener(new MainSwitchListener(this, recyclerView, header));
        SubscriptionSettingsRefresher refresher = new SubscriptionSettingsRefresher(this, switchView, header, recyclerView);
        // The refresher runs off the main thread, so onCreate returns before any data is loaded
        // and the list stays hidden until then.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(refresher::execute3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing is true only when the page is being closed, so going to the background saves
        // nothing; subscribeEnabled, not mainSwitch, is what gets stored.
        if (isFinishing() && settings != null) {
            settings.recordMainSwitch(subscribeEnabled);
            for (SubscriptionFromServer changed : subscriptionList) {
                settings.recordTemplateSwitch(changed.getTplId(), changed.isAccept());
            }
        }
    }

    public static SubscribeMsgService getSettings(SubscriptionSettingsActivity activity) {
        return activity.settings;
    }

    public static void setMainSwitch(SubscriptionSettingsActivity activity, boolean on) {
        activity.mainSwitch = on;
    }

    public static boolean isMainSwitch(SubscriptionSettingsActivity activity) {
        return activity.mainSwitch;
    }

    public static void setSubscribeEnabled(SubscriptionSettingsActivity activity, boolean enabled) {
        activity.subscribeEnabled = enabled;
    }

    public static boolean isSubscribeEnabled(SubscriptionSettingsActivity activity) {
        return activity.subscribeEnabled;
    }

    public static void setListAllowed(SubscriptionSettingsActivity activity, boolean allowed) {
        activity.listAllowed = allowed;
    }

    public static boolean isListAllowed(SubscriptionSettingsActivity activity) {
        return activity.listAllowed;
    }

    public static List<SubscriptionFromServer> getSubscriptionList(SubscriptionSettingsActivity activity) {
        return activity.subscriptionList;
    }

    /** One row a template: its title and its switch. */
    public class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Exposes the enclosing activity to listeners that are given the adapter rather than the
         * activity.
         */
        public final SubscriptionSettingsActivity owner = SubscriptionSettingsActivity.this;
        private final SubscriptionFromServer[] subscriptions;

        public SubscriptionAdapter(SubscriptionFromServer[] subscriptions) {
            this.subscriptions = subscriptions;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row is itself the switch, which onBindViewHolder relies on when it casts
            // itemView.
            AppbrandSwitch row = new AppbrandSwitch(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setCheckInterceptor(new NetworkCheckInnerListener(this));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SubscriptionFromServer subscription = subscriptions[position];
            AppbrandSwitch row = (AppbrandSwitch) holder.itemView;
            // Removing the old listener first keeps setChecked on a recycled row from firing the
            // listener of the template it showed before.
            row.setOnCheckedChangeListener(null);
            row.setText(subscription.getTitle());
            row.setChecked(subscription.isAccept());
            row.setOnCheckedChangeListener(new TemplateSwitchListener(this, subscription.getTplId(), subscription, subscription.getTitle()));
        }

        @Override
        public int getItemCount() {
            // The row count follows the array handed to the constructor.
            return subscriptions.length;
        }
    }
}
