package com.tt.miniapp.util;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.util.TimeMeter;

/**
 * Logs launch steps with the milliseconds passed since the logger was made, and errors met on
 * the way.
 */
public class TimeLogger {

    private static final String TAG = "TimeLogger";
    private static volatile TimeLogger instance;

    private final TimeMeter meter = TimeMeter.newAndStart();

    public static TimeLogger getInstance() {
        if (instance == null) {
            synchronized (TimeLogger.class) {
                if (instance == null) {
                    instance = new TimeLogger();
                }
            }
        }
        return instance;
    }

    public void logTimeDuration(String... marks) {
        AppBrandLogger.d(TAG, TimeMeter.stop(meter), "ms ", String.join(" ", marks));
    }

    public void logError(String... marks) {
        AppBrandLogger.e(TAG, TimeMeter.stop(meter), "ms ", String.join(" ", marks));
    }
}
