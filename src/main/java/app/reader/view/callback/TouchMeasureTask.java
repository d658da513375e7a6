/*
 * Handles a deferred tap with the list's measured height, then caches that height for later taps.
 */
package app.reader.view.callback;

import android.view.MotionEvent;

public class TouchMeasureTask implements Runnable {
    public final ReaderTouchListener touchListener;
    public final MotionEvent event;

    public TouchMeasureTask(ReaderTouchListener touchListener2, MotionEvent event2) {
        this.touchListener = touchListener2;
        this.event = event2;
    }

    @Override
    public void run() {
        this.touchListener.view.handleTap(this.touchListener.view.recyclerView.getMeasuredHeight(), this.event);
        // Caching after the tap makes later taps skip this measuring step; chapterState must
        // already exist here.
        this.touchListener.view.chapterState.status = this.touchListener.view.recyclerView.getMeasuredHeight();
    }
}
