package app.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Screen facts and ad sizes, set once by init from the application's display.
 */
public class AdConstants {
    public static final int FORMAT_SPLASH = 1;
    /**
     * A splash request's whole time budget in ms.
     */
    public static final int TIMEOUT_MS = 4000;
    public static final int DIALOG_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static int gravity = Gravity.CENTER;
    /**
     * Express ads are as wide as the screen (in dp) and as high as their content (0).
     */
    public static int EXPRESS_WIDTH;
    public static int EXPRESS_HEIGHT = 0;
    public static int screenWidth;
    public static int highScreen;
    public static int wideScreen;
    public static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        wideScreen = dm.widthPixels;
        highScreen = dm.heightPixels;
        EXPRESS_WIDTH = (int) (dm.widthPixels / density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static float toFloat(int value) {
        return value;
    }
}
