/*
 * The report interval is one static value shared by every instance; buildReport reads whichever
 * frame monitor and collector were set and adds a key only for each one present.
 */
package app.sdk.runtime.monitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gathers what the game's performance report holds: the frame rate and the engine's samples.
 */
public class MonitorHandler {

    private static volatile long reportInterval = 10_000L;

    private FrameMonitor frameMonitor;
    private MonitorDataCollector collector;

    public static void setReportInterval(long intervalMs) {
        reportInterval = intervalMs;
    }

    public static long getReportInterval() {
        return reportInterval;
    }

    public void setFrameMonitor(FrameMonitor frameMonitor) {
        this.frameMonitor = frameMonitor;
    }

    public void setCollector(MonitorDataCollector collector) {
        this.collector = collector;
    }

    public JSONObject buildReport() throws JSONException {
        JSONObject report = new JSONObject();
        if (frameMonitor != null) {
            report.put("fps", frameMonitor.getFps());
        }
        if (collector != null) {
            // The number of samples kept, at most the collector's cap of 60, not their text; with
            // neither source set the report is an empty object.
            report.put("samples", collector.getSamples().size());
        }
        return report;
    }
}
