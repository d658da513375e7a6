/*
 * Runnable that starts the exit of whatever toast is current.
 */
package app.ui.toast;

public final class ToastDismissTask implements Runnable {

    @Override
    public void run() {
        ToastManager.clearCurrentToast();
    }
}
