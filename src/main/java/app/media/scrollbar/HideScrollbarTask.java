/*
 * Posted by setState to fade the scrollbar out. It acts only while the bar is fading in, which it
 * cancels, or fully shown. It then runs a 500 ms fade from the current alpha down to zero.
 */
package app.media.scrollbar;

public class HideScrollbarTask implements Runnable {
    public final FastScrollerDecoration scrollbar;

    public HideScrollbarTask(FastScrollerDecoration scrollbar) {
        this.scrollbar = scrollbar;
    }

    @Override
    public void run() {
        int i = scrollbar.animationState;
        if (i != 1) {
            if (i != 2) {
                return;
            }
        } else {
            scrollbar.fadeAnimator.cancel();
        }

        scrollbar.animationState = 3;
        scrollbar.fadeAnimator.setFloatValues((float) scrollbar.fadeAnimator.getAnimatedValue(), 0.0f);
        scrollbar.fadeAnimator.setDuration(500L);
        scrollbar.fadeAnimator.start();
    }
}
