/*
 * The constructor posts the first callback and each doFrame posts the next, so counting runs on
 * every frame from construction on.
 */
package app.sdk.runtime.monitor;

import android.view.Choreographer;
import android.widget.TextView;

/**
 * Counts the frames drawn and works out the frames per second once each interval; an attached
 * view shows the last figure.
 */
public class FrameMonitor implements Choreographer.FrameCallback {

    private final Choreographer choreographer;
    private final long intervalMs;
    private long intervalStartNanos;
    private int frames;
    private volatile int fps;
    private TextView view;

    public FrameMonitor(Choreographer choreographer) {
        this(choreographer, 1000);
    }

    public FrameMonitor(Choreographer choreographer, int intervalMs) {
        this.choreographer = choreographer;
        this.intervalMs = intervalMs;
        choreographer.postFrameCallback(this);
    }

    public void attachView(TextView view) {
        this.view = view;
    }

    public int getFps() {
        return fps;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Zero marks an interval not yet begun; the first frame starts it and counts as one frame.
        if (intervalStartNanos == 0) {
            intervalStartNanos = frameTimeNanos;
        }
        frames++;
        long passedMs = (frameTimeNanos - intervalStartNanos) / 1_000_000L;
        if (passedMs >= intervalMs) {
            // With the default 1000 ms, 61 frames by a frame 1008 ms in give 61000 / 1008 = 60;
            // the closing frame counts in this interval, and the next starts there with zero
            // frames.
            fps = (int) (frames * 1000L / passedMs);
            frames = 0;
            intervalStartNanos = frameTimeNanos;
            if (view != null) {
                view.setText("FPS: " + fps);
            }
        }
        choreographer.postFrameCallback(this);
    }
}
