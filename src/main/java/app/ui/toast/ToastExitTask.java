/*
 * Plays the exit animation on a toast view and hands the animation events to a
 * ViewRemoveAnimListener built around this task; anchorView is kept for ToastRemoveTask to read
 * through that listener.
 */
package app.ui.toast;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

public final class ToastExitTask implements Runnable {

    public ToastExitTask(View view, View anchorView) {
        this.view = view;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        WeakReference<Context> weakReference = new WeakReference<>(this.view.getContext());
        // Nothing happens when the view has no context.
        if (weakReference.get() == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(weakReference.get(), R.anim.toast_exit);
        animation.setAnimationListener(new ViewRemoveAnimListener(this));
        this.view.startAnimation(animation);
    }

    public final View view;
    public final View anchorView;
}
