/*
 * On each broadcast it receives, checks network availability, and only when the network is down
 * turns off the AI role, stops the player and shows the reader menu on the UI thread.
 */
package app.reader.page2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.to.base.common.MachineUtils;
import app.reader.menu2.ReaderHelper;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * The passed manager is ignored; onReceive always goes through TtsManager.getInstance().
     */
    public NetworkChangeReceiver(TtsManager manager) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!MachineUtils.isNetworkAvailable(context)) {
            TtsManager.getInstance().setAiRole(false);
            TtsManager.getInstance().stopPlayer();
            ReaderHelper.showMenuOnUiThread();
        }
    }
}
