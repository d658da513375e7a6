/*
 * Interceptor for the switches in the subscription adapter's rows that vetoes a change when the
 * device has no network and tells the user so with a toast.
 */
package ub6b8.uada4.ud248.subscribe;

import android.app.Application;

import com.tt.miniapp.R;
import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapp.view.AppbrandSwitch;
import com.tt.miniapphost.AppbrandContext;

import app.net.http.NetworkUtils;
import app.screen.ToastUtils;

public class NetworkCheckInnerListener implements AppbrandSwitch.CheckInterceptor {
    public final SubscriptionSettingsActivity.SubscriptionAdapter activity;

    public NetworkCheckInnerListener(SubscriptionSettingsActivity.SubscriptionAdapter activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkNetwork() {
        Application application = AppbrandContext.getInst().getApplicationContext();
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(application);
        if (!networkAvailable) {
            // The message text is resolved through the adapter's owner activity, while the toast
            // itself is shown with the application context taken from the global AppbrandContext.
            ToastUtils.show(application, this.activity.owner.getString(R.string.microapp_m_subscribe_message_update_no_network), 1000L, null);
        }
        // true blocks the switch change while offline
        return !networkAvailable;
    }

}
