/*
 * Packs one program's memory readings and its id into a JSON extra and reports it to the monitor
 * under the memory usage event.
 */
package monitor;

import android.os.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.bridge.MonitorReporter;

/**
 * Sends a program's memory use (PSS in KB, and the memory class) to the monitor.
 */
public final class ApiCallback {
    private ApiCallback() {
    }

    public static void report(String appId, Debug.MemoryInfo memoryInfo) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("appId", appId);
            extra.put("totalPss", memoryInfo.getTotalPss());
            extra.put("dalvikPss", memoryInfo.dalvikPss);
            extra.put("nativePss", memoryInfo.nativePss);
            extra.put("memoryClass", MemoryMonitorTask.getMemoryClassBytes());
        } catch (JSONException e) {
            // A failed put drops the whole report rather than sending a partial one.
            return;
        }
        MonitorReporter.report("mp_memory_usage", 0, extra);
    }
}
