/*
 * Routes log messages to a file logger obtained from ServiceLocator and, in debug mode or on the
 * local-test channel, also to logcat.
 */
package app.bridge;

import android.text.TextUtils;
import android.util.Log;

import app.sdk.info.InfoHost;
import app.core.bridge.host.log.file.Logger;
import app.core.base.locator.impl.ServiceLocator;

/**
 * 日志打印
 */
public class AppLog {
    /**
     * 宿主中设置的渠道
     */
    public static String channel = "";

    /**
     * The channel is looked up lazily and cached in the static field. While the host returns an
     * empty channel, the lookup is repeated on every call.
     */
    public static boolean isLocalTest() {
        if (TextUtils.isEmpty(channel)) {
            channel = ServiceLocator.getInstance().get(InfoHost.class).getUserInfoProvider().getChannel();
        }
        return "local_test".equals(channel);
    }

    public static void logInfo(String tag, String msg) {
        // The logcat output depends on this check, but the file logger below receives every
        // message regardless.
        if (ServiceLocator.getInstance().isDebugMode() || isLocalTest()) {
            Log.i(tag, msg);
        }
        getLogWriter().i(tag, msg);
    }

    public static Logger getLogWriter() {
        return ServiceLocator.getInstance().get(Logger.class);
    }

    public static void logError(String tag, String msg) {
        if (ServiceLocator.getInstance().isDebugMode() || isLocalTest()) {
            Log.e(tag, msg);
        }
        getLogWriter().e(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        if (ServiceLocator.getInstance().isDebugMode() || isLocalTest()) {
            Log.w(tag, msg);
        }
        getLogWriter().w(tag, msg);
    }
}
