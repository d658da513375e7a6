package app.device;

import android.util.Log;

/**
 * The app's log: a tag, then any values, written space-separated to logcat while logging is on.
 * The SDK set-up turns it on or off from its configuration.
 */
public final class Logger {

    private static volatile boolean enabled;

    private Logger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static void debug(String tag, Object... message) {
        write(Log.DEBUG, tag, message);
    }

    public static void d(String tag, Object... message) {
        write(Log.DEBUG, tag, message);
    }

    public static void log(String tag, Object... message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logObjects(String tag, Object... message) {
        write(Log.DEBUG, tag, message);
    }

    public static void info(String tag, Object... message) {
        write(Log.INFO, tag, message);
    }

    public static void event(String tag, Object... message) {
        write(Log.INFO, tag, message);
    }

    public static void warn(String tag, Object... message) {
        write(Log.WARN, tag, message);
    }

    public static void error(String tag, Object... message) {
        write(Log.ERROR, tag, message);
    }

    static String join(Object... message) {
        StringBuilder sb = new StringBuilder();
        if (message != null) {
            for (Object part : message) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
            }
        }
        return sb.toString();
    }

    private static void write(int priority, String tag, Object... message) {
        if (enabled) {
            Log.println(priority, tag, join(message));
        }
    }
}
