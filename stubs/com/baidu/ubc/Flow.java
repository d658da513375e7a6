/*
 * Stand-in for a UBC analytics flow (a timed event; the SDK is not served). It keeps its value and
 * slots in memory and sends nothing.
 */
package com.baidu.ubc;

import android.os.SystemClock;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Flow {
    public final String id;
    public final long startedAt = SystemClock.elapsedRealtime();
    public final Map<String, JSONObject> openSlots = new LinkedHashMap<>();
    public String value;
    public long duration = -1;

    public Flow(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueWithDuration(String value) {
        this.value = value;
        this.duration = SystemClock.elapsedRealtime() - startedAt;
    }

    public void startSlot(String key, JSONObject options) {
        openSlots.put(key, options);
    }

    public void endSlot(String key) {
        openSlots.remove(key);
    }

    public void end() {
        if (duration < 0) {
            duration = SystemClock.elapsedRealtime() - startedAt;
        }
    }
}
