package app.sdk.common.util;

import android.os.SystemClock;

/**
 * Tells a second tap that follows the previous one within MIN_INTERVAL_MS.
 */
public class ClickUtils {

    public static final long MIN_INTERVAL_MS = 500;
    public static long lastClickTime;

    public static synchronized boolean isRapidClick() {
        long now = SystemClock.elapsedRealtime();
        boolean rapid = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return rapid;
    }
}
