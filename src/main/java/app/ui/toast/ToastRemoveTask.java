/*
 * Detaches the anchor view held by the listener's owner from its parent and clears
 * ToastManager.currentView.
 */
package app.ui.toast;

import android.view.View;
import android.view.ViewGroup;

public class ToastRemoveTask implements Runnable {

    @Override
    public void run() {
        View removeView = this.holder.owner.anchorView;
        if (removeView != null) {
            // currentView is cleared only when a removal actually took place.
            if (removeView.getParent() != null && (removeView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) removeView.getParent()).removeView(this.holder.owner.anchorView);
                ToastManager.currentView = null;
            }
        }
    }

    public ToastRemoveTask(ViewRemoveAnimListener holder) {
        this.holder = holder;
    }

    public final ViewRemoveAnimListener holder;
}
