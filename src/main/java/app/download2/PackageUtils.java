/*
 * Static helpers around the Android PackageManager: reading the package name out of an APK file,
 * checking whether a package is installed, and launching an installed app. isArchiveInstalled
 * chains the first two, so an unreadable archive or an empty name yields false instead of an
 * exception. getArchivePackageName and launchApp catch any Throwable, returning "" or doing
 * nothing.
 */
package app.download2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

public final class PackageUtils {
    /**
     * Returns false for null inputs, for an archive whose package name cannot be read, or when
     * that package is absent.
     */
    public static boolean isArchiveInstalled(Context context, File archive) {
        if (context != null && archive != null) {
            String packageName = getArchivePackageName(context, archive);
            if (!TextUtils.isEmpty(packageName)) {
                return isPackageInstalled(context, packageName);
            }
        }

        return false;
    }

    public static String getArchivePackageName(Context context, File archive) {
        if (context != null && archive != null) {
            try {
                PackageManager pm = context.getPackageManager();
                // A null result throws on the next line and ends up as
                // "".
                PackageInfo pkgInfo = pm.getPackageArchiveInfo(archive.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                return pkgInfo.packageName;
            } catch (Throwable e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    public static void launchApp(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // entry, and then nothing is started.
            Intent intent = pm.getLaunchIntentForPackage(pkg);
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            try {
                PackageManager pm = context.getPackageManager();
                // The returned info is discarded; only success matters, and NameNotFoundException
                // is mapped to false.
                pm.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
