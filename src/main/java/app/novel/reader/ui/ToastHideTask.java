/*
 * Timer task that posts a ToastCancelTask for the controller's toast through runAsync, then
 * cancels the controller's delay timer if one is set.
 */
package app.novel.reader.ui;

import java.util.TimerTask;

import app.novel.tts.pay.NovelShelfUtil;

public class ToastHideTask extends TimerTask {
    public final ToastTimerController owner;

    @Override
    public void run() {
        ToastTimerController toastTimerController = this.owner;
        // The toast is read when the task runs, not when it was created.
        NovelShelfUtil.runAsync(new ToastCancelTask(toastTimerController, toastTimerController.toast));
        if (this.owner.delayTimer != null) {
            this.owner.delayTimer.cancel();
        }
    }

    public ToastHideTask(ToastTimerController toastTimerController) {
        this.owner = toastTimerController;
    }
}
