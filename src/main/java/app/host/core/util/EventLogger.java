package app.host.core.util;

import com.tt.miniapphost.AppBrandLogger;

/**
 * The mini-program host's event log: one line per event, its parts joined by spaces.
 */
public class EventLogger {

    public static void log(String tag, Object... parts) {
        AppBrandLogger.i(tag, parts);
    }
}
