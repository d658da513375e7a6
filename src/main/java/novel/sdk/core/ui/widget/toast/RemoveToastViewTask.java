/*
 * Deferred retry of the toast cleanup that ExitAnimationListener first tries inline: detaches the
 * toast view, drops the pending dismiss task from the view and from the CursorCloser handler, and
 * nulls the ShelfTtsHelper fields.
 */
package novel.sdk.core.ui.widget.toast;

import android.os.Handler;
import android.view.ViewGroup;

import app.common.util.CursorCloser;

public class RemoveToastViewTask implements Runnable {

    public final ExitAnimationListener listener;

    public RemoveToastViewTask(ExitAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Once the view has no parent, the run leaves every field as it is.
        if (this.listener.exitTask.toastView.getParent() != null) {
            ((ViewGroup) this.listener.exitTask.toastView.getParent()).removeView(this.listener.exitTask.toastView);
            this.listener.exitTask.toastView.removeCallbacks(ShelfTtsHelper.dismissTask);
            Runnable rnb = ShelfTtsHelper.dismissTask;
            Handler dHandler = CursorCloser.getMainHandler();
            dHandler.removeCallbacks(rnb);
            ShelfTtsHelper.toastViewRef = null;
            ShelfTtsHelper.dismissTask = null;
        }
    }
}
