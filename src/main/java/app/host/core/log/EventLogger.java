package app.host.core.log;

import com.tt.miniapphost.AppbrandContext;

import app.device.Logger;

/**
 * Event log of the mini-program host: reports go to the app's log as events.
 */
public final class EventLogger {

    private EventLogger() {
    }

    /**
     * True when the host started the mini-program runtime in debug mode.
     */
    public static boolean isDebugEnabled() {
        return AppbrandContext.getInst().isDebug();
    }

    /**
     * True when the app's log takes events.
     */
    public static boolean isEnabled() {
        return Logger.isEnabled();
    }

    public static void log(String tag, String message) {
        Logger.event(tag, message);
    }

    public static void report(String tag, Object... message) {
        Logger.event(tag, message);
    }

    public static void warn(String tag, Object... message) {
        Logger.warn(tag, message);
    }

    public static void logError(String tag, String message) {
        Logger.error(tag, message);
    }
}
