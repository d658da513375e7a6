/*
 * Interceptor for a switch on the subscription settings activity that vetoes a change while the
 * device is offline and shows a no-network toast. It works like the adapter-row interceptor,
 * except that the message comes straight from the activity.
 */
package ub6b8.uada4.ud248.subscribe;

import android.app.Application;

import com.tt.miniapp.R;
import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapp.view.AppbrandSwitch;
import com.tt.miniapphost.AppbrandContext;

import app.net.http.NetworkUtils;
import app.screen.ToastUtils;

public class NetworkCheckSwitchListener implements AppbrandSwitch.CheckInterceptor {
    public final SubscriptionSettingsActivity activity;

    public NetworkCheckSwitchListener(SubscriptionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkNetwork() {
        Application application = AppbrandContext.getInst().getApplicationContext();
        // Network availability is checked again on every intercepted change and is not cached.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(application);
        if (!networkAvailable) {
            ToastUtils.show(application, this.activity.getString(R.string.microapp_m_subscribe_message_update_no_network), 1000L, null);
        }
        // true blocks the switch change while offline
        return !networkAvailable;
    }

}
