/*
 * On the user-present broadcast, asks ExternalPopupManager to check and show a popup with trigger
 * code 2; any other action is only logged.
 */
package app.coin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.device.Logger;
import app.externalpopup.ExternalPopupManager;

/*
 *  @ClassName:     UserPresentReceiver
 */
public class UserPresentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Switching on a null String throws, so a missing action returns here first.
        if(TextUtils.isEmpty(action)) {
            return;
        }
        Logger.debug("ExternalPopupManager", "action = " + action);
        switch (action) {
            case Intent.ACTION_USER_PRESENT:
                ExternalPopupManager.getInstance().checkAndShow(2);
                break;
            default:
        }
    }

}
