package app.video.player.kernel.callback;

import android.os.Message;

/**
 * Takes the messages a courier's handler runs on the courier's thread.
 */
public interface MessageReceiver {

    void handleMessage(Message message);
}
