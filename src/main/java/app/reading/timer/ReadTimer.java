package app.reading.timer;

import android.os.Handler;
import android.os.Looper;

import app.bus.EventBusHelper;
import app.bus.EventMessage;

/**
 * The reading timer of gold task 5 ("read novels for 3 minutes"): it counts the time the Novel tab
 * is visible and, once 3 minutes are reached, posts the task-finished event (code 6, task 5).
 */
public class ReadTimer {
    public static final int TASK_ID = 5;
    public static final long READ_MILLIS = 3 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::finish;
    /** Visible time counted before the last pause. */
    private long readMillis;
    /** Start of the current visible stretch, 0 while paused. */
    private long runningSince;
    private boolean finished;

    public void startTimer() {
        readMillis = 0;
        finished = false;
        restartTimer();
    }

    /** The page is visible again: counting goes on from where it paused. */
    public void restartTimer() {
        if (finished || runningSince > 0) {
            return;
        }
        runningSince = System.currentTimeMillis();
        handler.postDelayed(finish, READ_MILLIS - readMillis);
    }

    /** The page went to the background: the time so far is kept and counting pauses. */
    public void scheduleBackgroundCheck() {
        if (runningSince > 0) {
            readMillis += System.currentTimeMillis() - runningSince;
            runningSince = 0;
        }
        handler.removeCallbacks(finish);
    }

    public void release() {
        handler.removeCallbacks(finish);
        runningSince = 0;
    }

    private void finish() {
        finished = true;
        runningSince = 0;
        EventBusHelper.postEvent(new EventMessage<>(6, Integer.valueOf(TASK_ID)));
    }
}
