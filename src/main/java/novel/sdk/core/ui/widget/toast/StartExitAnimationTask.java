/*
 * Starts a toast view's exit animation and hands both the toast view and its overlay container to
 * an ExitAnimationListener, which removes them when the animation ends.
 */
package novel.sdk.core.ui.widget.toast;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

/**
 * Toast消失,启动动画Task
 */
public final class StartExitAnimationTask implements Runnable {
    public final View toastView;
    public final View containerView;

    public StartExitAnimationTask(final View toastView, final View containerView) {
        this.toastView = toastView;
        this.containerView = containerView;
    }

    @Override
    public void run() {

        WeakReference<Context> weakReference =
                new WeakReference<>(this.toastView.getContext());
        // With no context the animation is never started, so neither view is removed by this path.
        if (weakReference.get() == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(
                weakReference.get(), R.anim.novel_toast_exit);
        // The listener keeps this task to reach toastView and containerView later.
        animation.setAnimationListener(new ExitAnimationListener(this));
        this.toastView.startAnimation(animation);

    }
}
