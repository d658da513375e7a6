/*
 * Finishes a toast's exit: when the exit animation ends it detaches the toast view, cancels the
 * pending dismiss task and clears the shared ShelfTtsHelper state, then posts removal of the
 * background overlay. Both views come from the StartExitAnimationTask given at construction.
 */
package novel.sdk.core.ui.widget.toast;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.common.util.CursorCloser;

/**
 * 监听Toast消失时存在的动画
 */
public class ExitAnimationListener implements Animation.AnimationListener {

    public final StartExitAnimationTask exitTask;

    public ExitAnimationListener(StartExitAnimationTask exitTask) {
        this.exitTask = exitTask;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (this.exitTask.toastView.getParent() instanceof ViewGroup) {

            try {
                //清空已经消失的Toast的View
                if (this.exitTask.toastView.getParent() != null) {
                    ((ViewGroup) this.exitTask.toastView.getParent()).removeView(this.exitTask.toastView);
                    // The dismiss task is dropped from the view and from the CursorCloser handler
                    // before the static fields are nulled.
                    this.exitTask.toastView.removeCallbacks(ShelfTtsHelper.dismissTask);
                    Runnable rnb = ShelfTtsHelper.dismissTask;
                    Handler dHandler = CursorCloser.getMainHandler();
                    dHandler.removeCallbacks(rnb);
                    ShelfTtsHelper.toastViewRef = null;
                    ShelfTtsHelper.dismissTask = null;
                }
            } catch (Exception e) {
                // On failure the same cleanup is retried later on the toast view's own queue.
                this.exitTask.toastView.post(new RemoveToastViewTask(this));
            }
        }

        //清空Toast背景View
        View overlayView = this.exitTask.containerView;
        if (overlayView != null) {
            // Posted, so overlay removal runs after this callback returns.
            overlayView.post(new RemoveExitViewTask(this));
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
