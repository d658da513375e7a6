/*
 * Adapts an Animator listener to AnimationCallback, forwarding start and end to onBegin and onEnd
 * when a callback was given. Cancel and repeat are not forwarded.
 */
package app.media.ui;

import android.animation.Animator;

public final class AnimationCallbackAdapter implements Animator.AnimatorListener {

    public final AnimationCallback listener;

    public AnimationCallbackAdapter(AnimationCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.listener != null) {
            listener.onBegin();
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animator still reports an end, so onEnd runs in that case too.
        if (this.listener != null) {
            listener.onEnd();
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
