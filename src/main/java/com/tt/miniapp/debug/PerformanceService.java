/*
 * Repeats a performance report on the main thread. reportPerformance creates the MonitorHandler on
 * its first call and schedules the report runnable. Each run sends the handler's built report,
 * then schedules itself again after MonitorHandler's interval. The repeats go on until
 * cancelReportPerformance removes the pending run.
 */
package com.tt.miniapp.debug;

import android.os.Handler;
import android.os.Looper;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;

import app.core.bridge.MonitorReporter;
import app.sdk.runtime.monitor.MonitorHandler;

/**
 * Sends the running program's performance report every MonitorHandler interval, from
 * reportPerformance() until cancelReportPerformance().
 */
public class PerformanceService {

    // Made when the performance report starts: without one nothing counts frames.
    private volatile MonitorHandler monitorHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            try {
                MonitorReporter.report("mp_performance", 0, monitorHandler.buildReport());
            } catch (JSONException e) {
                AppBrandLogger.e("PerformanceService", e);
            }
            // Rescheduling happens after both a sent report and a logged JSON failure, so one bad
            // report does not stop the repeats.
            handler.postDelayed(this, MonitorHandler.getReportInterval());
        }
    };

    /**
     * Null until reportPerformance first runs; cancelling the report leaves the handler in place.
     */
    public MonitorHandler getMonitorHandler() {
        return monitorHandler;
    }

    public synchronized void reportPerformance() {
        if (monitorHandler == null) {
            monitorHandler = new MonitorHandler();
        }
        // Removing any pending run first keeps a second call from starting a second chain, so
        // repeated calls only restart the interval.
        handler.removeCallbacks(report);
        handler.postDelayed(report, MonitorHandler.getReportInterval());
    }

    public void cancelReportPerformance() {
        handler.removeCallbacks(report);
    }
}
