/*
 * Accumulating stopwatch on the elapsedRealtime clock: start and stop bracket running spans, and
 * getElapsed adds the current span while running.
 */
package app.bridge;

import android.os.SystemClock;

public class StopWatch {
    public long elapsedMs = 0;
    public long startTime = 0;
    public boolean running = false;

    public long getElapsed() {
        // A startTime of 0 means never started and reads as 0; starting at 1000, stopping at 1500,
        // starting at 2000 and reading at 2300 gives 500 + 300 = 800.
        if (startTime == 0) return 0;
        return running ? elapsedMs + (SystemClock.elapsedRealtime() - startTime) : elapsedMs;
    }

    public void start() {
        if (!running) {
            startTime = SystemClock.elapsedRealtime();
            running = true;
        }
    }

    public void startAt(long timestamp) {
        if (!running) {
            startTime = timestamp;
            running = true;
        }
    }

    public void stop() {
        if (running) {
            if (startTime != 0) elapsedMs += SystemClock.elapsedRealtime() - startTime;
            running = false;
        }
    }
}
