package app.reader.novel.business.coupon;

import android.content.Context;
import android.content.SharedPreferences;

import app.reader.novel.framework.runtime.NovelSdk;

/**
 * Remembers, per user, the reading time whose coupon the user has already received, so the reader
 * offers the next coupon only past it.
 */
public final class CouponManager {
    private static final String PREFS = "novel_coupon";
    private static final CouponManager INSTANCE = new CouponManager();

    public static CouponManager getInstance() {
        return INSTANCE;
    }

    /** Records that the user uid (encoded) received the coupon for readTime minutes of reading. */
    public void onCouponReceived(int readTime, String uid) {
        SharedPreferences prefs = prefs();
        if (prefs == null || uid == null) {
            return;
        }
        if (readTime > prefs.getInt(uid, 0)) {
            prefs.edit().putInt(uid, readTime).apply();
        }
    }

    /** The reading time of the last coupon uid received; 0 when none. */
    public int getReceivedReadTime(String uid) {
        SharedPreferences prefs = prefs();
        return prefs == null || uid == null ? 0 : prefs.getInt(uid, 0);
    }

    private static SharedPreferences prefs() {
        Context context = NovelSdk.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
