/*
 * Every level method goes through join, except eWithThrowable, which passes its throwable to
 * Log.e, and stacktrace, which formats the frames itself.
 */
package com.tt.miniapphost;

import android.util.Log;

// Logger of the mini-program host: joins the message parts and writes them to the Android log.
public final class AppBrandLogger {

    // A log sink the host can hand to the mini-program side (see app.bridge.LogProvider).
    public interface ILogger {
    }

    private AppBrandLogger() {
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void w(String tag, Object... msgs) {
        Log.w(tag, join(msgs));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    public static void eWithThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void stacktrace(int priority, String tag, StackTraceElement[] stack) {
        StringBuilder sb = new StringBuilder();
        // A null stack still writes a line at the given priority, with an empty message.
        if (stack != null) {
            for (StackTraceElement element : stack) {
                sb.append("\tat ").append(element).append('\n');
            }
        }
        Log.println(priority, tag, sb.toString());
    }

    /**
     * Appends each part with no separator, so callers put spaces in the parts themselves. A
     * Throwable part becomes its full stack trace and a null part becomes "null"; a null array as
     * a whole also yields "null".
     */
    private static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (msg instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) msg));
            } else {
                sb.append(msg);
            }
        }
        return sb.toString();
    }
}
