/*
 * Detects display notches and cutouts and returns a notch height in pixels. Vendor APIs are
 * reached by reflection, so a missing class or method only leaves the default result. Each public
 * method, except hasCutoutFeature, caches its answer in a static int: -1 means not yet computed,
 * booleans are stored as 1 or 0 and the height in pixels. The caches are set on the first call and
 * this class never resets them.
 */
package app.activity.exit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

import app.host.core.util.DisplayUtil;

public class DeviceNotchUtils {

    /**
     * Result of hasOppoCutout: -1 unknown, 1 true, 0 false.
     */
    public static int oppoCutoutCache = -1;

    /**
     * Notch height in pixels from getNotchHeight, or -1 before the first call.
     */
    public static int notchHeightCache = -1;

    public static int ftNotchCache = -1;

    public static int huaweiNotchCache = -1;

    /**
     * 获取刘海屏的高度（华为），取不到时用 28dp 兜底
     *
     * @param ctx 上下文
     * @return 刘海屏的高度
     */
    public static int getNotchHeight(Context ctx) {
        // A cached height is returned at once, even if a different context is passed.
        if (notchHeightCache != -1) {
            return notchHeightCache;
        }

        // Defaults to zero height so that a failed reflective lookup falls through to the
        // density-based fallback below.
        int notchSize[] = {0, 0};
        if (ctx != null) {
            try {
                ClassLoader classLoader = ctx.getClassLoader();
                Class<?> _HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method _get = _HwNotchSizeUtil.getMethod("getNotchSize");
                // The method is static, so the Class object passed as receiver is ignored; the
                // result is read as {width, height}.
                notchSize = (int[]) _get.invoke(_HwNotchSizeUtil);
            } catch (Throwable ignore) {

            }
        }
        // Example: at density 3.0 the fallback is 3.0 * 28 + 0.5 = 84.5, truncated to 84 pixels.
        if (notchSize[1] <= 0) {
            notchSize[1] = (int) (ctx.getResources().getDisplayMetrics().density * 28 + 0.5f);
        }
        // The fallback is cached too, so reflection is not retried on later calls.
        notchHeightCache = notchSize[1];
        return notchHeightCache;
    }

    /**
     * OPPO 刘海
     *
     * @param ctx               the context
     * @param checkLargeDevices 是否要求屏幕高度不低于 2280 像素
     * @return the boolean
     */
    public static boolean hasCutoutFeature(Context ctx, boolean checkLargeDevices) {
        boolean isFeatureSupport = false;
        try {
            // The brand is lowercased before the compare; any Throwable from the lookup leaves the
            // result false.
            if (TextUtils.equals("oppo", Build.BRAND.toLowerCase()) && ctx != null) {
                PackageManager packageManager = ctx.getPackageManager();
                isFeatureSupport = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            }
        } catch (Throwable ignore) {

        }
        if (isFeatureSupport) {
            // With checkLargeDevices, having the feature is not enough: the real screen height,
            // including system bars, must be at least 2280 pixels, so 2340 passes and 2160 fails.
            if (checkLargeDevices && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                int screenHeight;
                if (ctx == null) {
                    // A null context gives height 0, which fails the 2280 check.
                    screenHeight = 0;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
                    screenHeight = metrics.heightPixels;
                } else {
                    screenHeight = DisplayUtil.getScreenHeight(ctx);
                }
                isFeatureSupport = screenHeight >= 2280;
            }
        }
        return isFeatureSupport;
    }

    /**
     * 华为刘海
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean hasHuaweiNotch(Context context) {
        // Served from the cache after the first call, whatever context is passed.
        if (huaweiNotchCache != -1) {
            return huaweiNotchCache == 1;
        }
        boolean isHuawei = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> _HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method _get = _HwNotchSizeUtil.getMethod("hasNotchInScreen");
            isHuawei = (boolean) _get.invoke(_HwNotchSizeUtil);
        } catch (Exception ignore) {

        }
        // False is cached as well, so a failed lookup is not retried.
        huaweiNotchCache = isHuawei ? 1 : 0;

        return isHuawei;
    }

    /**
     * 通过 FtFeature 判断刘海
     *
     * @return the boolean
     */
    public static boolean hasFtNotch() {
        if (ftNotchCache != -1) {
            return ftNotchCache == 1;
        }
        boolean isXiaomi = false;
        try {
            // The class is loaded through Class.forName rather than a context class loader, so no
            // context is needed.
            Class<?> _FtFeature = Class.forName("android.util.FtFeature");
            Method _isFeatureSupport = _FtFeature.getDeclaredMethod("isFeatureSupport", int.class);
            isXiaomi = (boolean) _isFeatureSupport.invoke(_FtFeature, 0x00000020);
        } catch (Exception ignore) {

        }
        // Any exception leaves the result false, and that false is cached.
        ftNotchCache = isXiaomi ? 1 : 0;

        return isXiaomi;
    }

    /**
     * OPPO 刘海，结果会缓存
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean hasOppoCutout(Context context) {
        if (oppoCutoutCache != -1) {
            return oppoCutoutCache == 1;
        }
        // Always applies the screen-height requirement by passing true.
        boolean hasCutoutFeature = hasCutoutFeature(context, true);
        oppoCutoutCache = hasCutoutFeature ? 1 : 0;
        return hasCutoutFeature;
    }
}
