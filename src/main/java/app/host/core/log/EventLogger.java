package app.host.core.log;

import app.device.Logger;

/**
 * Event log of the mini-program host: reports go to the app's log as events.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void report(String tag, Object... message) {
        Logger.event(tag, message);
    }
}
