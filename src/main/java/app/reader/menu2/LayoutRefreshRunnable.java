/*
 * A Runnable that relayouts the host's speech control menu, but only while that menu is visible.
 */
package app.reader.menu2;

import android.view.View;
import android.widget.RelativeLayout;

public final class LayoutRefreshRunnable implements Runnable {

    public final ReaderMenuController host;

    public LayoutRefreshRunnable(ReaderMenuController host) {
        this.host = host;
    }

    @Override
    public void run() {
        // A missing host or menu makes the task a no-op, so it can run after either is cleared
        // without failing.
        if (host == null) {
            return;
        }
        RelativeLayout relativeLayout = host.speechControlMenu;
        if (relativeLayout == null) {
            return;
        }
        if (relativeLayout.getVisibility() == View.VISIBLE) {
            host.speechControlMenu.relayout();
        }
    }
}
