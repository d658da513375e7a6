package app.video.player.kernel.courier;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import app.video.player.kernel.callback.MessageReceiver;

/**
 * Runs a courier's messages on its thread and hands them to the receiver while it is still alive.
 */
public class CourierHandler extends Handler {

    public WeakReference<MessageReceiver> receiverRef;

    public CourierHandler(Looper looper, MessageReceiver receiver) {
        super(looper);
        receiverRef = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReceiver receiver = receiverRef == null ? null : receiverRef.get();
        if (receiver != null) {
            receiver.handleMessage(msg);
        }
    }
}
