/*
 * Static screen helpers that cache the display size and density after their first successful read.
 * They turn those values into orientation-aware side lengths and dp-to-pixel conversions.
 */
package app.bridge;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
    /**
     * A negative value means density has not been read yet; it is set only after a successful
     * metrics lookup.
     */
    public static float density = -1f;

    // shorter screen side in portrait, longer side otherwise
    public static int getPortraitSize(Context context) {
        int windowWidth = screenWidth;
        int windowHeight = screenHeight;
        try {
            // The display is queried only while either cached side is zero. If the query throws,
            // both sides stay zero and the next call tries again.
            if (windowWidth == 0 || windowHeight == 0) {
                DisplayMetrics dm = new DisplayMetrics();

                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                windowWidth = dm.widthPixels;
                windowHeight = dm.heightPixels;
                screenWidth = windowWidth;
                screenHeight = windowHeight;
            }
        } catch (Exception e) {
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // For example, portrait with 1080 by 1920 returns 1080.
            return windowWidth > windowHeight ? windowHeight : windowWidth;
        }
        return windowWidth < windowHeight ? windowHeight : windowWidth;
    }

    public static float getDensity(Context context) {
        float res = density;
        if (res >= 0) {
            return res;
        }
        try {

            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            density = dm.density;
            return density;
        } catch (Exception e) {
            // This fallback is returned but not cached, so a later call retries the lookup.
            return 2.0f;
        }
    }

    public static int dipToPx(Context context, float dipValue) {
        float scale = getDensity(context);
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    // longer screen side in portrait, shorter side otherwise
    public static int getLandscapeSize(Context context) {
        int windowWidth = screenWidth;
        int windowHeight = screenHeight;
        try {
            if (windowWidth == 0 || windowHeight == 0) {
                DisplayMetrics dm = new DisplayMetrics();

                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                windowWidth = dm.widthPixels;
                windowHeight = dm.heightPixels;
                screenWidth = windowWidth;
                screenHeight = windowHeight;
            }
        } catch (Exception e) {
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // For example, portrait with 1080 by 1920 returns 1920; in landscape the same sides
            // return 1080.
            return windowWidth < windowHeight ? windowHeight : windowWidth;
        }
        return windowWidth > windowHeight ? windowHeight : windowWidth;
    }
}
