package app.sdk.base.util;

import android.content.res.Resources;

/**
 * Sizes for the template (express) ads: the accepted view size in dp and the dp to px step.
 */
public class DisplayUtils {
    public static final float EXPRESS_WIDTH_DP = 360f;
    public static final float EXPRESS_HEIGHT_DP = 640f;

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
