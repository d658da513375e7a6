/*
 * Timer callback that passes the controller's stored toast field to the controller's
 * showOnMainThread method.
 */
package app.novel.reader.ui;

import java.util.TimerTask;

public class HideBarTimerTask extends TimerTask {
    public final ToastTimerController controller;

    public HideBarTimerTask(ToastTimerController toastTimerController) {
        this.controller = toastTimerController;
    }

    @Override
    public void run() {
        this.controller.showOnMainThread(this.controller.toast);
    }
}
