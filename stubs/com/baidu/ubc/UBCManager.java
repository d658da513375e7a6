/*
 * Stand-in for the UBC analytics SDK's manager service (the SDK is not served): events and flows
 * are kept in memory and sent nowhere.
 */
package com.baidu.ubc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UBCManager {
    /** The key the host's service registry knows the manager by. */
    public static final String SERVICE_REFERENCE = "ubc.UBCManager";

    public final List<String[]> events = new ArrayList<>();
    public DefaultConfig defaultConfig;

    public synchronized void onEvent(String id, String value) {
        events.add(new String[]{id, value});
    }

    /** An event with its fields, kept as their JSON text. */
    public synchronized void onEvent(String id, Map<String, String> value) {
        events.add(new String[]{id, new org.json.JSONObject(value).toString()});
    }

    public Flow beginFlow(String id) {
        return new Flow(id);
    }

    public Flow beginFlow(String id, int type) {
        return new Flow(id);
    }

    public void setDefaultConfig(DefaultConfig config) {
        this.defaultConfig = config;
    }
}
