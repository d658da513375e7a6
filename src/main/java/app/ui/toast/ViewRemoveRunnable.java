/*
 * Deferred retry of ViewRemoveAnimListener's removal, run from the view's message queue after the
 * direct attempt threw.
 */
package app.ui.toast;

import android.view.ViewGroup;

import app.common.util.CursorCloser;

public class ViewRemoveRunnable implements Runnable {
    @Override
    public void run() {
        // If the view was detached in the meantime, ToastManager's dismissTask and current toast
        // reference are left untouched.
        if (this.listener.owner.view.getParent() != null) {
            ((ViewGroup) this.listener.owner.view.getParent()).removeView(this.listener.owner.view);
            this.listener.owner.view.removeCallbacks(ToastManager.dismissTask);
            CursorCloser.getHandler().removeCallbacks(ToastManager.dismissTask);
            ToastManager.currentToastRef = null;
            ToastManager.dismissTask = null;
        }
    }

    public final ViewRemoveAnimListener listener;

    public ViewRemoveRunnable(ViewRemoveAnimListener listener2) {
        this.listener = listener2;
    }
}
