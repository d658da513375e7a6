/*
 * Answers whether a key was clicked within the last five seconds, using a shared static map of
 * click times in milliseconds.
 */
package app.novel.shelf.dialog;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 5 秒防抖记录（key → 最近点击时间）
 */
public abstract class RecentClickThrottle {

    public static final Map<String, Long> lastClickTimes = new HashMap<>();

    public static boolean isRecentlyClicked(String key) {
        if (TextUtils.isEmpty(key)) return false;
        if (lastClickTimes == null) return false;
        if (lastClickTimes.get(key) == null) return false;
        // Example: with 10000 stored and a current time of 14999, elapsed is 4999, so the result
        // is true; at 15000 it is false. Empty or unknown keys already returned false above.
        long elapsed = System.currentTimeMillis() - lastClickTimes.get(key);
        return elapsed < 5000;
    }
}
