/*
 * Animation listener for ToastExitTask. When the exit animation ends, it detaches the owner's view
 * from its ViewGroup parent. It then removes ToastManager.dismissTask from both the view and the
 * CursorCloser handler, and nulls ToastManager's current toast and task. If removal throws, the
 * same work is retried later by posting a ViewRemoveRunnable to the view. An owner anchor view,
 * when set, gets a ToastRemoveTask posted either way.
 */
package app.ui.toast;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.common.util.CursorCloser;

public class ViewRemoveAnimListener implements Animation.AnimationListener {

    public final ToastExitTask owner;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public ViewRemoveAnimListener(ToastExitTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A view without a ViewGroup parent is left alone, and ToastManager's fields are then not
        // reset here.
        if (this.owner.view.getParent() instanceof ViewGroup) {
            try {
                if (this.owner.view.getParent() != null) {
                    ((ViewGroup) this.owner.view.getParent()).removeView(this.owner.view);
                    this.owner.view.removeCallbacks(ToastManager.dismissTask);
                    CursorCloser.getHandler().removeCallbacks(ToastManager.dismissTask);
                    ToastManager.currentToastRef = null;
                    ToastManager.dismissTask = null;
                }
            } catch (Exception e) {
                this.owner.view.post(new ViewRemoveRunnable(this));
            }
        }
        View anchorView = this.owner.anchorView;
        if (anchorView != null) {
            anchorView.post(new ToastRemoveTask(this));
        }
    }
}
