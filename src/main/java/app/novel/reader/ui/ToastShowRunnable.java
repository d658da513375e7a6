/*
 * Shows a given Toast when run; ToastTimerController hands it to NovelShelfUtil.runAsync.
 */
package app.novel.reader.ui;

import android.widget.Toast;

public class ToastShowRunnable implements Runnable {
    public final Toast toast;

    public ToastShowRunnable(ToastTimerController toastTimerController, Toast toast) {
        this.toast = toast;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast toast = this.toast;
        // A null toast is skipped silently.
        if (toast != null) {
            toast.show();
        }
    }
}
