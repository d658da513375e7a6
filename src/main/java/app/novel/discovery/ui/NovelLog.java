/*
 * Provides debug-gated logging to Android Log under tags joined with "#NovelLog:". Each public
 * helper checks debugEnabled and then calls logWithLevel. logWithLevel maps the level's enum
 * ordinal to a Log method and passes a throwable only when one is given. logWithLevel has no gate
 * of its own, so direct calls always print.
 */
package app.novel.discovery.ui;

import android.util.Log;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.base.util.log.Logger;
import app.novel.shelf.LogLevel;

public abstract class NovelLog {
    /**
     * Both flags copy NovelRuntime.debugEnabled once, when the class is initialised. Later changes
     * there are not seen here, though either field can be reassigned. Only debugEnabled is checked
     * in this class.
     */
    public static boolean logEnabled = NovelRuntime.debugEnabled;
    public static boolean debugEnabled = logEnabled;

    public static void logError(String msg) {
        if (debugEnabled) {
            logWithLevel(LogLevel.ERROR, "#NovelLog", msg, null);
        }
    }

    public static void logErrorWithTag(String tag, String msg) {
        if (debugEnabled) {
            logWithLevel(LogLevel.ERROR, tag, msg, null);
        }
    }

    public static void logWithLevel(LogLevel level, String tag, String msg, Throwable throwable) {
        // Replacing null with "" means Log always receives a non-null message.
        if (msg == null) {
            msg = "";
        }

        tag = Logger.joinTag("#NovelLog:", tag);
        // The switch uses ordinal values, so the order of the LogLevel constants decides the Log
        // call. Ordinal 0 goes to d, 1 to e, 2 to i, 3 to v and 4 to w. Reordering the enum
        // changes the mapping, and any other ordinal prints nothing.
        switch (level.ordinal()) {
            case 0:
                if (throwable == null) {
                    Log.d(tag, msg);
                    return;
                }
                Log.d(tag, msg, throwable);
                return;
            case 2:
                if (throwable == null) {
                    Log.i(tag, msg);
                    return;
                }
                Log.i(tag, msg, throwable);
                return;
            case 4:
                if (throwable == null) {
                    Log.w(tag, msg);
                    return;
                }
                Log.w(tag, msg, throwable);
                return;
            case 1:
                if (throwable == null) {
                    Log.e(tag, msg);
                    return;
                }
                Log.e(tag, msg, throwable);
                return;
            case 3:
                if (throwable == null) {
                    Log.v(tag, msg);
                    return;
                }
                Log.v(tag, msg, throwable);
                return;
            default:
                return;
        }
    }

    public static void logException(Exception e) {
        if (debugEnabled) {
            // Prints to standard error via printStackTrace, not through Log, so the "#NovelLog"
            // tag is not applied.
            e.printStackTrace();
        }
    }

    public static void logDebug(String msg) {
        if (debugEnabled) {
            logWithLevel(LogLevel.DEBUG, "#NovelLog", msg, null);
        }
    }

    public static void logDebugWithTag(String tag, String msg) {
        if (debugEnabled) {
            logWithLevel(LogLevel.DEBUG, tag, msg, null);
        }
    }

    public static void logErrorThrowable(String msg, Throwable throwable) {
        if (debugEnabled) {
            logWithLevel(LogLevel.ERROR, "#NovelLog", msg, throwable);
        }
    }

    public static void logStackTrace(String tag) {
        if (debugEnabled) {
            // Each frame of the current thread's stack is logged as its own DEBUG line, innermost
            // first. The list starts with the frames of this logging call itself.
            for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
                logWithLevel(LogLevel.DEBUG, tag, stackTraceElement.toString(), null);
            }
        }
    }

    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            // INFO messages go through the same gate as debug output, so nothing prints in
            // non-debug builds.
            logWithLevel(LogLevel.INFO, tag, msg, null);
        }
    }
}
