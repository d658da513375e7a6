/*
 * Settles the scrollbar after each fade. A finished fade to zero marks it hidden, and any other
 * finished fade marks it shown and redraws.
 */
package app.media.scrollbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ScrollbarFadeListener extends AnimatorListenerAdapter {
    public boolean canceled = false;
    public final FastScrollerDecoration scrollbar;

    public ScrollbarFadeListener(FastScrollerDecoration scrollbar) {
        this.scrollbar = scrollbar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled fade still reports an end. The flag makes that one end call be skipped and
        // is then reset.
        if (canceled) {
            canceled = false;
            return;
        }

        if ((float) scrollbar.fadeAnimator.getAnimatedValue() == 0.0) {
            scrollbar.animationState = 0;
            scrollbar.setState(0);
        } else {
            scrollbar.animationState = 2;
            scrollbar.recyclerView.invalidate();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }
}
