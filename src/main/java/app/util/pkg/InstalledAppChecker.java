/*
 * Tells whether a package is installed by asking the package manager for that package's info.
 */
package app.util.pkg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Whether an app is installed on the device.
 */
public class InstalledAppChecker {
    public static boolean isInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            // Flags 0 ask for basic info only; the lookup throwing NameNotFoundException is what
            // marks a missing package.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
