package app.ui.base.util.display;

import android.content.Context;

/**
 * Density-independent sizes to pixels.
 */
public class DensityUtils {

    /** dp in pixels on context's display, rounded to the nearest pixel. */
    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
