/*
 * Chooses a directory for downloaded files and reports storage state. getDownloadDir tries the
 * app-specific external files directory, then a folder on shared external storage if write
 * permission is granted and over 100 MB is free, and finally the internal files directory. Each
 * external candidate is first probed with ensureWritableDir. getDownloadFilePath joins the chosen
 * directory with a hashed name, and everything reaches the context through getAppContext.
 */
package app.download2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

import ub6b8.uc250.uc250.ubdb8.uad88.NameHasher;
import app.core.common.net.sdk.AppHolder;
import app.base2.AppConstants;

public final class StoragePaths {
    /**
     * Folder name used in all three candidate locations; on shared storage a package-name
     * subfolder is appended after it.
     */
    public static final String downloadDirName = AppConstants.NAME_PREFIX + "_myoffer_download";

    public StoragePaths() {
    }

    public static boolean hasStoragePermission() {
        Context context = getAppContext();
        if (context == null) {
            return false;
        } else {
            try {
                String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
                PackageManager pm = context.getPackageManager();
                String pkg = context.getPackageName();
                int permit = pm.checkPermission(permission, pkg);
                return permit == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    // Requires more than 100 MB free on external storage
    public static boolean hasEnoughSpace() {
        return getExternalAvailableBytes() > 104857600L;
    }

    public static Context getAppContext() {
        try {
            // Any exception in the holder chain, such as a null context, yields null, so
            // hasStoragePermission returns false and getDownloadDir returns null.
            return AppHolder.getInstance().getContext().getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getInternalAvailableBytes() {
        try {
            File dataDir = Environment.getDataDirectory();
            String path = dataDir.getPath();
            StatFs sf = new StatFs(path);
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getAvailableBlocks();
            // Free bytes are block size times available blocks; for example 4096-byte blocks with
            // 25600 available give 104857600.
            return blockSize * blockCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        } catch (Error e) {
            ;
        }

        return 0L;
    }

    public static String getDownloadDir() {
        Context context = getAppContext();
        if (context == null) {
            return null;
        } else {
            File dirObj = null;
            // getExternalFilesDir is tried only from API 18 upward; below that the shared-storage
            // fallback is next.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    // This candidate is taken without the free-space check applied to the
                    // shared-storage path; any exception leaves dirObj null.
                    File externalFilesDir = getAppContext().getExternalFilesDir(null);
                    if (externalFilesDir != null) {
                        dirObj = ensureWritableDir(externalFilesDir);
                    }

                    if (dirObj != null) {
                        dirObj = new File(dirObj, downloadDirName);
                    }
                } catch (Throwable e) {
                }
            }

            File outDirObj = dirObj;
            // Shared storage is tried only when the first choice failed and WRITE_EXTERNAL_STORAGE
            // is granted.
            if (outDirObj == null && hasStoragePermission()) {
                String dir = Environment.getExternalStorageDirectory().getPath() + File.separator + downloadDirName + File.separator + getAppContext().getPackageName();
                outDirObj = new File(dir);
                outDirObj = ensureWritableDir(outDirObj);
                // A writable directory with 100 MB or less free is rejected, the same threshold
                // hasEnoughSpace uses.
                if (outDirObj != null && getExternalAvailableBytes() <= 104857600L) {
                    outDirObj = null;
                }
            }

            if (outDirObj != null) {
                return outDirObj.getAbsolutePath();
            } else {
                // Fall back to the app's internal files directory
                String dir = getAppContext().getFilesDir().getAbsoluteFile() + File.separator + downloadDirName;
                return (new File(dir)).getAbsolutePath();
            }
        }
    }

    public static long getExternalAvailableBytes() {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return 0L;
        } else {
            try {
                File externalDir = Environment.getExternalStorageDirectory();
                String path = externalDir.getPath();
                StatFs sf = new StatFs(path);
                long blockSize = sf.getBlockSize();
                long blockCount = sf.getAvailableBlocks();
                return blockSize * blockCount;
            } catch (Exception e) {
                e.printStackTrace();
                return 0L;
            } catch (Error e) {
                return 0L;
            }
        }
    }

    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static String hashName(String name) {
        return NameHasher.hash(name);
    }

    // Checks that the directory is writable by creating and removing a temporary subdirectory
    public static File ensureWritableDir(File dir) {
        // A random UUID name avoids clashing with existing entries; if dir itself is missing,
        // mkdirs creates it, and it stays after the probe is deleted.
        File tmp = new File(dir, "" + UUID.randomUUID());
        if (tmp.exists()) {
            tmp.delete();
        }

        if (tmp.mkdirs()) {
            tmp.delete();
            // Returns the absolute form of the input, not the probe; null means the probe could
            // not be created.
            return dir.getAbsoluteFile();
        } else {
            return null;
        }
    }

    public static String getDownloadFilePath(String appName) {
        String dir = getDownloadDir();
        // The file name is the hash of appName, so equal names map to the same path; a null
        // directory gives a null path.
        return dir != null ? dir + File.separator + NameHasher.hash(appName) : null;
    }
}
