package app.host.core.event;

import org.json.JSONObject;

import app.host.core.log.EventLogger;

/**
 * Sends a mini-program event to the app's event log.
 */
public final class MiniAppEventSender {

    private MiniAppEventSender() {
    }

    public static void sendEvent(String eventName, JSONObject params) {
        EventLogger.report(eventName, params);
    }
}
