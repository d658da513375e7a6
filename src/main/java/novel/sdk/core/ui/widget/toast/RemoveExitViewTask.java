/*
 * Removes the toast's background overlay from its parent and clears ShelfTtsHelper.overlayView;
 * ExitAnimationListener posts it after the exit animation ends.
 */
package novel.sdk.core.ui.widget.toast;

import android.view.View;
import android.view.ViewGroup;

public class RemoveExitViewTask implements Runnable {

    public final ExitAnimationListener listener;

    public RemoveExitViewTask(ExitAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        View overlayView = this.listener.exitTask.containerView;
        // Without a ViewGroup parent, for example when already removed, the run does nothing and
        // overlayView keeps its value.
        if (overlayView != null && overlayView.getParent() != null && this.listener.exitTask.containerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.listener.exitTask.containerView.getParent()).removeView(this.listener.exitTask.containerView);
            ShelfTtsHelper.overlayView = null;
        }
    }
}
