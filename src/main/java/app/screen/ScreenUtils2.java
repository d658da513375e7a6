package app.screen;

import android.util.DisplayMetrics;

import com.lib.common.base.BaseApplication;

/**
 * Screen size and dp/px conversions from the app's display metrics.
 */
public class ScreenUtils2 {

    public static final DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
    public static int screenWidth = metrics.widthPixels;
    public static int screenHeight = metrics.heightPixels;

    public static int dp2px(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / metrics.density + 0.5f);
    }

    /** Like px2dp but drops the fraction instead of rounding. */
    public static int px2dpTruncated(float px) {
        return (int) (px / metrics.density);
    }
}
