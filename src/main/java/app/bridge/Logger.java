/*
 * Static logging helpers that prefix each message with the calling file, process id, method and
 * line. The message goes to the ServiceLocator's file logger and, only in local-test mode, to
 * Logcat as well. Local-test mode holds for debug builds or when the host's channel is
 * "local_test". Debug messages are dropped outside that mode.
 */
package app.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.miniapp.ErrorReporter;

import app.base.AppContext;
import app.sdk.info.InfoHost;
import app.core.base.locator.impl.ServiceLocator;

public class Logger {

    /**
     * This caches the channel. While it is empty, each call fetches it again from the user info
     * provider.
     */
    public static String channel = "";

    public static boolean isLocalTest() {
        if (!ServiceLocator.getInstance().isDebug()) {
            if (TextUtils.isEmpty(channel)) {
                channel = ServiceLocator.getInstance().getService(InfoHost.class)
                        .getUserInfoProvider().getChannel();
            }
            if ("local_test".equals(channel)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * The process id is cached on first use by buildLogMessage, and a value of 0 or less means it
     * is not yet read.
     */
    public static int pid = 0;

    static public String buildLogMessage(Object[] message) {
        StackTraceElement[] traceElements = new Throwable().getStackTrace();
        // When called through one of the level methods, index 0 is this method, 1 is that level
        // method and 2 is its caller. An extra wrapper level reports the wrapper instead.
        StackTraceElement element = traceElements.length > 2 ? traceElements[2] : null;
        int line = -1;
        String method = "unknown";
        String clazz = "";
        if (element != null) {
            method = element.getMethodName();
            line = element.getLineNumber();
            clazz = element.getFileName();
        }

        final StringBuilder msg = new StringBuilder();
        msg.append(clazz);
        msg.append(" (");
        if (pid <= 0) {
            pid = android.os.Process.myPid();
        }
        msg.append(pid);
        msg.append(") [");
        msg.append(method);
        msg.append(":");
        msg.append(line);
        msg.append(']');

        for (Object s : message) {
            msg.append(" ");
            if (s != null) {
                msg.append(s);
            } else {
                msg.append("null");
            }
        }

        return msg.toString();
    }

    static public void debug(String TAG, Object... message) {
        if (Logger.isLocalTest()) {
            String msg = buildLogMessage(message);
            Log.d(TAG, msg);
            Logger.getFileLogger().d(TAG, msg);
        }
    }

    static public void info(String TAG, Object... message) {
        String msg = buildLogMessage(message);
        if (Logger.isLocalTest()) {
            Log.i(TAG, msg);
        }
        Logger.getFileLogger().i(TAG, msg);
    }

    static public void warn(String TAG, Object... message) {
        String msg = buildLogMessage(message);
        if (Logger.isLocalTest()) {
            Log.w(TAG, msg);
        }
        Logger.getFileLogger().w(TAG, msg);
    }

    static public void error(String TAG, Object... message) {
        String msg = buildLogMessage(message);
        if (Logger.isLocalTest()) {
            Log.e(TAG, msg);
        }
        Logger.getFileLogger().e(TAG, msg);
    }

    // logs the error and also hands it to the error reporter
    static public void reportError(String tag, Object... message) {
        error(tag, message);
        ErrorReporter.instance.report(AppContext.getApplication(), buildLogMessage(message), 1);
    }

    /**
     * Outside local-test mode this only logs. In that mode it also prints and throws an Error
     * built from the same message.
     */
    static public void throwError(String tag, Object... message) {
        error(tag, message);
        if (Logger.isLocalTest()) {
            Error e = new Error(buildLogMessage(message));
            e.printStackTrace();
            throw e;
        }
    }

    static public app.core.bridge.host.log.file.Logger getFileLogger() {
        app.core.bridge.host.log.file.Logger logger = ServiceLocator.getInstance().getService(app.core.bridge.host.log.file.Logger.class);
        // The logger is re-enabled on every lookup, so file output is on whenever any level method
        // writes.
        logger.setEnabled(true);
        return logger;
    }
}
