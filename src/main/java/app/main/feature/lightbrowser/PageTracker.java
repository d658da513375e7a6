package app.main.feature.lightbrowser;

import android.os.SystemClock;

/**
 * Counts light browser opens and keeps when the current page started.
 */
public class PageTracker {
    public int opens;
    public long startedAt;

    public synchronized void track() {
        opens++;
    }

    public synchronized void start() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
