/*
 * Countdown posted on CursorCloser.getMainHandler() that reposts itself with a 1 ms delay until
 * remaining reaches zero, then calls layer.setCloseState(true).
 */
package ad.video.click;

import app.common.util.CursorCloser;

public class CountdownTask implements Runnable {
    public long remaining = 0;
    /**
     * Starts true, so run only removes itself until something sets this to false.
     */
    public volatile boolean cancelled = true;

    public final NovelAdVideoLayer layer;

    public CountdownTask(NovelAdVideoLayer holder, long totalTime) {
        this.layer = holder;
        this.remaining = totalTime;
    }

    // Counts down one step per tick and unlocks closing once nothing is left
    @Override // java.lang.Runnable
    public void run() {
        if (this.cancelled) {
            CursorCloser.getMainHandler().removeCallbacks(this);
            return;
        }
        long left = this.remaining - 1;
        this.remaining = left;
        // Clamps at 0, so a starting total of 0 or less finishes on the first tick.
        if (left < 0) {
            this.remaining = 0;
        }
        if (this.remaining > 0) {
            CursorCloser.getMainHandler().postDelayed(this, 1);
            return;
        }
        CursorCloser.getMainHandler().removeCallbacks(this);
        this.layer.setCloseState(true);
    }
}
