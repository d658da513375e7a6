/*
 * Dismisses a bubble tip when message 0 arrives. It holds the tip only weakly, so a pending
 * delayed message does not keep a released tip alive.
 */
package app.reader.menu2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMenuHandler extends Handler {
    public final WeakReference<BubbleTip> menuRef;

    public WeakMenuHandler(BubbleTip bubbleTip) {
        this.menuRef = new WeakReference<>(bubbleTip);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            BubbleTip bubbleTip = this.menuRef.get();
            if (bubbleTip != null) {
                bubbleTip.dismiss();
            }
        }
    }
}
