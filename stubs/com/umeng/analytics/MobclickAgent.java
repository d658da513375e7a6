// Stand-in for Umeng's MobclickAgent (com.umeng.analytics): events and page sessions are kept in
// memory instead of being sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each event (its params plus eventId) in the events list and counts resumed pages; unlike
 * Umeng's agent, nothing is uploaded.
 */
public class MobclickAgent {
    public static final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    public static int resumedPages;

    public static void onEvent(Context context, String eventId) {
        onEventObject(context, eventId, new HashMap<String, Object>());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        onEventObject(context, eventId, new HashMap<String, Object>(params));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<>(params);
        event.put("eventId", eventId);
        events.add(event);
    }

    public static void onResume(Context context) {
        resumedPages++;
    }

    public static void onPause(Context context) {
        resumedPages--;
    }
}
