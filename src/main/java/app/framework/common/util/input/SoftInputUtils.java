package app.framework.common.util.input;

import android.content.res.Resources;

/**
 * The soft keyboard's helpers: a change of the window's visible height by more than the threshold
 * (100 dp) is the keyboard coming or going.
 */
public final class SoftInputUtils {
    public static final int KEYBOARD_THRESHOLD_DP = 100;

    public static int getKeyboardHeightThreshold() {
        return (int) (KEYBOARD_THRESHOLD_DP * Resources.getSystem().getDisplayMetrics().density);
    }
}
