// Stand-in for Sensors Analytics' SensorsDataAPI (com.sensorsdata.analytics.android.sdk). Nothing
// is sent anywhere: each event is kept in memory with the super properties merged in, as the SDK
// would queue it, and the user profile is kept as set.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public SAConfigOptions options;
    public String distinctId;
    public final JSONObject profile = new JSONObject();
    public final JSONObject superProperties = new JSONObject();
    public SensorsDataDynamicSuperProperties dynamicSuperProperties;
    public final List<JSONObject> events = new ArrayList<>();
    private final Map<String, Long> timers = new HashMap<>();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void profileSet(JSONObject properties) {
        merge(profile, properties);
    }

    public void profileSetOnce(String property, Object value) {
        if (!profile.has(property)) {
            try {
                profile.put(property, value);
            } catch (JSONException ignored) {
            }
        }
    }

    public void registerSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    /**
     * Events get none of the SDK's preset properties such as time or device fields; only super and
     * given properties are merged, and nothing is sent.
     */
    public void track(String event, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(all, superProperties);
        if (dynamicSuperProperties != null) {
            merge(all, dynamicSuperProperties.getDynamicSuperProperties());
        }
        merge(all, properties);
        try {
            events.add(new JSONObject().put("event", event).put("properties", all));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Records an install event on every call, while the SDK records an install only the first
     * time.
     */
    public void trackAppInstall(JSONObject properties) {
        track("$AppInstall", properties);
    }

    public void trackTimerStart(String event) {
        timers.put(event, System.currentTimeMillis());
    }

    public void trackTimerEnd(String event, JSONObject properties) {
        Long start = timers.remove(event);
        JSONObject all = new JSONObject();
        merge(all, properties);
        if (start != null) {
            try {
                all.put("event_duration", (System.currentTimeMillis() - start) / 1000.0);
            } catch (JSONException ignored) {
            }
        }
        track(event, all);
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            try {
                into.put(k, from.opt(k));
            } catch (JSONException ignored) {
            }
        }
    }
}
