/*
 * Stand-in for a UBC analytics flow (a timed event; the SDK is not served). It keeps its value and
 * slots in memory and sends nothing.
 */
package com.baidu.ubc;

import android.os.SystemClock;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Flow {
    public final String id;
    public final long startedAt = SystemClock.elapsedRealtime();
    /** Wall-clock time the flow began, in milliseconds. */
    public final long startTime = System.currentTimeMillis();
    public final Map<String, JSONObject> openSlots = new LinkedHashMap<>();
    public String value;
    public long duration = -1;

    public Flow(String id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The value given as key-value pairs, kept as their JSON text. */
    public void setValue(Map<String, String> value) {
        this.value = value == null ? null : new JSONObject(value).toString();
    }

    public final List<String> events = new ArrayList<>();

    /** An event that happened during the flow, kept in order. */
    public void addEvent(String eventId) {
        events.add(eventId);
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
