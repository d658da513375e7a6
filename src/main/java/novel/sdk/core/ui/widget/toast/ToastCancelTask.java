/*
 * Runnable wrapper that calls ShelfTtsHelper.cancelToast when run, so cancelling can be posted.
 */
package novel.sdk.core.ui.widget.toast;

public final class ToastCancelTask implements Runnable {
    @Override
    public void run() {
        ShelfTtsHelper.cancelToast();
    }
}
