/*
 * A Runnable that, when run, calls updateState(0) on its SlidingLayout.
 */
package app.slide;

public class DeferredCall implements Runnable {
    public final SlidingLayout target;
    public DeferredCall(SlidingLayout t) {
        target = t;
    }

    @Override
    public void run() {
        target.updateState(0);
    }
}
