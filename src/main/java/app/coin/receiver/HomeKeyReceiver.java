/*
 * On a close-system-dialogs broadcast whose reason extra is homekey, asks ExternalPopupManager to
 * check and show a popup with trigger code 1.
 */
package app.coin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.Logger;
import app.externalpopup.ExternalPopupManager;

/*
 *  @ClassName:     HomeKeyReceiver
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    public static final String TAG = "ExternalPopupHomeKeyReceiver";

    public static final String REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra("reason");
            Logger.debug("ExternalPopupManager", TAG, "reason = " + reason);
            // Any other reason, or a missing extra, is ignored; calling equals on the constant
            // avoids a null check.
            if (REASON_HOME_KEY.equals(reason)) {
                //点击home键
                ExternalPopupManager.getInstance().checkAndShow(1);
            }
        }
    }
}
