package novel.sdk.core.ui.widget.toast;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.regex.Pattern;

import app.ui.toast.SystemPropertyHelper;

/**
 * What the novel toasts ask of the system: whether a system Toast must be used instead of
 * ToastCustom, and the window animation of a system Toast.
 */
public abstract class DotExtras {

    /**
     * A system Toast from API 25, on MIUI 9 and later or without the overlay permission, and on
     * Flyme without the overlay permission from API 23; otherwise ToastCustom may be shown.
     */
    public static boolean isMainThreadToastRequired(Context context) {
        if (SystemPropertyHelper.miuiVersionName == null) {
            SystemPropertyHelper.miuiVersionName = SystemPropertyHelper.getSystemProperty("ro.miui.ui.version.name", "");
        }
        boolean miuiWithoutOverlay = false;
        if (!TextUtils.isEmpty(SystemPropertyHelper.miuiVersionName)) {
            if (SystemPropertyHelper.romIncrementalVersion == null) {
                SystemPropertyHelper.romIncrementalVersion = SystemPropertyHelper.getSystemProperty("ro.build.version.incremental", "");
            }
            boolean lowMiui = false;
            String[] parts;
            if (!TextUtils.isEmpty(SystemPropertyHelper.romIncrementalVersion)
                    && (parts = SystemPropertyHelper.romIncrementalVersion.split("\\.")).length >= 1
                    && parts[0].length() >= 2) {
                try {
                    lowMiui = Integer.parseInt(parts[0].substring(1)) < 9;
                } catch (NumberFormatException e) {
                    lowMiui = false;
                }
            }
            miuiWithoutOverlay = !lowMiui || !SystemPropertyHelper.hasOverlayPermission(context);
        }
        return miuiWithoutOverlay || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                || ((Build.FINGERPRINT.contains("Flyme") || Pattern.compile("Flyme", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find())
                && !SystemPropertyHelper.hasOverlayPermission(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * Toast has no setter for its window animation: it is set on the toast's hidden window
     * parameters, and left as it is when they cannot be reached.
     */
    public static void setToastAnimation(Toast toast, int animationStyle) {
        try {
            Object tn = SystemPropertyHelper.getDeclaredFieldValue(toast, "mTN");
            if (tn != null) {
                Object params = SystemPropertyHelper.getDeclaredFieldValue(tn, "mParams");
                if (params instanceof WindowManager.LayoutParams) {
                    ((WindowManager.LayoutParams) params).windowAnimations = animationStyle;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
