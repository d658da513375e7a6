/*
 * Receives one system broadcast and passes it on to each receiver held by BroadcastManager.
 */
package app.preload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tt.miniapp.manager.BroadcastManager;

import org.jetbrains.annotations.Nullable;

public final class ReceiverDispatcher extends BroadcastReceiver {
    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        // Forwards the broadcast to every registered receiver.
        for (BroadcastReceiver receiver : BroadcastManager.getReceivers(BroadcastManager.INSTANCE)) {
            // A null context or intent is passed through unchanged.
            receiver.onReceive(context, intent);
        }
    }
}
