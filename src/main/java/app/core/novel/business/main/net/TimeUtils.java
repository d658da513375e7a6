package app.core.novel.business.main.net;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the shelf: double-tap guard and the "last refreshed" label.
 */
public final class TimeUtils {
    public static long lastClickTime;

    private TimeUtils() {
    }

    /**
     * True when this tap comes less than interval ms after the last accepted one (that tap is
     * dropped); otherwise the tap is accepted and its time kept.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        if (elapsed > 0L && elapsed < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The time as month-day hour:minute, the form of the shelf's "last refreshed" label. */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
