/*
 * Runnable that cancels the toast given at construction, and does nothing when that toast is null.
 */
package app.novel.reader.ui;

import android.widget.Toast;

public class ToastCancelTask implements Runnable {
    public final Toast toast;

    public ToastCancelTask(ToastTimerController toastTimerController, Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        if (this.toast != null) {
            this.toast.cancel();
        }
    }
}
