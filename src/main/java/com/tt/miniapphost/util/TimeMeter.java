package com.tt.miniapphost.util;

import android.os.SystemClock;

/**
 * Measures durations in milliseconds on the elapsed-time clock (not moved by clock changes).
 */
public class TimeMeter {

    private final long startMillis;

    private TimeMeter(long startMillis) {
        this.startMillis = startMillis;
    }

    public static long currentMillis() {
        return SystemClock.elapsedRealtime();
    }

    public static TimeMeter newAndStart() {
        return new TimeMeter(currentMillis());
    }

    // Milliseconds since the meter started; 0 for no meter.
    public static long stop(TimeMeter meter) {
        return meter == null ? 0 : currentMillis() - meter.startMillis;
    }

    public long getElapsedTime() {
        return currentMillis() - startMillis;
    }

    // Milliseconds since a time taken with currentMillis.
    public static long nowDiff(long startMillis) {
        return currentMillis() - startMillis;
    }
}
