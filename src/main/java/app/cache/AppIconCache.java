/*
 * Caches the labels and icon files of installed non-system apps. loadIcons walks every installed
 * app on a background thread, writing labels to the shared packageLabels map and saving any icon
 * not yet on disk. cacheIcon does the same for one package on the calling thread. getLabel and
 * getIconPath read back by package name.
 */
package app.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lib.common.base.BaseApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.base.common.util.TimedTextModel;
import app.sdk.ad.AdRequest;

public class AppIconCache {

    /**
     * Built once when the class loads, from the app's external cache directory.
     */
    public static final String iconDir = BaseApplication.getInstance().getExternalCacheDir() + "/app_icon";
    public static   Map<String, String> packageLabels = new HashMap<>();
    /**
     * Guards against overlapping loads. A second loadIcons call while a scan is running returns
     * straight away, before AdRequest.prefetch.
     */
    public static boolean loading = false;

    public static void loadIcons(Context context) {
        if (loading) return;
        loading = true;
        TimedTextModel.createDir(iconDir);
        new Thread(() -> {
            try {
                List<ApplicationInfo> list = context.getPackageManager().getInstalledApplications(0);
                for(Iterator<ApplicationInfo> it = list.iterator(); it.hasNext();){
                    ApplicationInfo info = it.next();
                    // Apps flagged FLAG_SYSTEM are removed through the iterator, so only
                    // user-installed apps get labels and icons.
                    if((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
                        it.remove();   //系统应用
                    }
                }
                for (ApplicationInfo item : list){
                    String path = getIconPath(item.packageName);
                    packageLabels.put(item.packageName, item.loadLabel(context.getPackageManager()).toString());
                    File iconFile = new File(path);
                    // Icons already saved are kept, so repeat scans only write icons for newly
                    // seen packages.
                    if (!iconFile.exists()) {
                        TimedTextModel.saveIcon(path, item.loadIcon(context.getPackageManager()));
                    }
                }

            } catch (Exception e) {
            }

            // Reached after success and after a swallowed exception alike, so a failed scan does
            // not block later loads.
            loading = false;
        }).start();

        // Runs at once on the caller's thread; it does not wait for the icon scan.
        AdRequest.prefetch(context);
    }

    public static void cacheIcon(Context context, String packageName) {
        String path = getIconPath(packageName);

        PackageManager pm = context.getPackageManager();
        try {
            // Throws for an unknown package. The exception is caught below and logged, and nothing
            // is cached.
            ApplicationInfo item = pm.getApplicationInfo(packageName, 0);
            packageLabels.put(packageName, item.loadLabel(pm).toString());
            File iconFile = new File(path);
            if (!iconFile.exists()) {
                TimedTextModel.saveIcon(path, pm.getApplicationIcon(packageName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLabel(String packageName) {
        // Null until loadIcons or cacheIcon has recorded the package.
        return packageLabels.get(packageName);
    }

    public static String getIconPath(String packageName) {
        // The file has the package name and no extension: package a.b.c maps to iconDir +
        // "/a.b.c".
        return iconDir + "/" + packageName;
    }
}
