package app.host.bridge;

import android.os.SystemClock;

/**
 * How long the mini program in front has been in use: the time its page was shown, summed over
 * its showings since it was opened.
 */
public class UseDurationTracker {

    private static final UseDurationTracker sInstance = new UseDurationTracker();

    private long usedMillis = -1;
    private long shownAt = -1;

    public static UseDurationTracker getInstance() {
        return sInstance;
    }

    // A newly opened program starts from zero.
    public synchronized void reset() {
        usedMillis = 0;
        shownAt = -1;
    }

    public synchronized void onShow() {
        if (usedMillis < 0) {
            usedMillis = 0;
        }
        if (shownAt < 0) {
            shownAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void onHide() {
        if (shownAt >= 0) {
            usedMillis += SystemClock.elapsedRealtime() - shownAt;
            shownAt = -1;
        }
    }

    // Milliseconds of use; -1 when no program has been shown.
    public synchronized long getDuration() {
        if (usedMillis < 0) {
            return -1;
        }
        return shownAt >= 0 ? usedMillis + SystemClock.elapsedRealtime() - shownAt : usedMillis;
    }
}
