package monitor;

import app.bridge.ThreadUtils2;

/**
 * A report made again every interval once the task first runs.
 */
public abstract class PeriodicTask implements Runnable {
    public final long intervalMillis;

    public PeriodicTask(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public abstract void reportMemory();

    @Override
    public void run() {
        reportMemory();
        ThreadUtils2.postDelayed(this, intervalMillis);
    }
}
