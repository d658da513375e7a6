package ub6b8.uc250.uc250.ubdb8.uad88;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

/**
 * Utility helper for storage / FS operations.
 */
public final class BookDirectory {

    /**
     * Check whether our app can write to external storage (WRITE_EXTERNAL_STORAGE).
     */
    public static boolean hasStoragePermission(Context ctx) {
        // A null context means no permission.
        if (ctx == null) return false;
        try {
            PackageManager pm = ctx.getPackageManager();
            return pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // defensive: if anything unexpected happens, fail closed (no permission)
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Get application directory:
     * - On API 18+ use getExternalFilesDir(null)
     * - fallback to external storage + package name
     * - and finally fallback to the internal files directory
     *
     * Returns a File pointing to a usable, writable directory.
     */
    public static File getAppDir(Context ctx) {
        File rootExternalDir = null;

        // Preferred (API 18+) - getExternalFilesDir(null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                File maybe = ctx.getExternalFilesDir(null);
                if (maybe != null) {
                    File viaApi = makeWritableDir(maybe);
                    if (viaApi != null) rootExternalDir = viaApi;
                }
            } catch (Throwable t) {
                // ignore; we'll fallback
            }
        }

        // Fallback: $EXTERNAL/$PACKAGE_NAME
        if (rootExternalDir == null && hasStoragePermission(ctx)) {
            File maybe = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + ctx.getPackageName());
            File viaLegacy = makeWritableDir(maybe);
            // 15 * (1 << 21) = 31,457,280 bytes. The legacy directory is used only with more free
            // space than that on the external root.
            if (viaLegacy != null && getFreeExternalBytes() > 15 * (1 << (10 + 11))) { // 30 MB
                rootExternalDir = viaLegacy;
            }
        }

        // Final fallback to internal files directory
        if (rootExternalDir == null) {
            // The internal files directory is the last resort and is returned without a write
            // test.
            String path = ctx.getFilesDir().getAbsoluteFile().getAbsolutePath();
            rootExternalDir = new File(path);
        }

        return rootExternalDir;
    }

    /**
     * Quick check whether external storage is mounted right now.
     */
    public static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Return number of free bytes available on external storage (0 if not mounted or unknown).
     */
    public static long getFreeExternalBytes() {
        // Unmounted storage reports 0, which fails every free-space threshold.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return 0L;
        try {
            File base = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(base.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both values are held as long, so the product cannot overflow int, e.g. 4096 *
            // 1,000,000 = 4,096,000,000.
            return blockSize * availableBlocks;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            // ignore; report no free space
        }
        return 0L;
    }

    /**
     * Used to test write permissions and return a usable base dir (used internally).
     * Returns `base` if writable, otherwise null.
     */
    public static File makeWritableDir(File base) {
        // A random UUID name keeps the probe clear of existing entries. mkdirs also creates base
        // if it is missing, and base stays after the probe is deleted.
        File testFile = new File(base, "" + UUID.randomUUID());
        if (testFile.exists()) testFile.delete();
        File result = null;
        if (testFile.mkdirs()) {
            testFile.delete();
            result = base.getAbsoluteFile();
        }
        return result;
    }

    /**
     * Check whether there is sufficient free external storage for app storage.
     */
    public static boolean hasEnoughSpace() {
        // Uses the same 31,457,280-byte threshold as the legacy branch of getAppDir.
        return getFreeExternalBytes() > 15 * (1 << (10 + 11)); // 30 MB
    }

    public static String safeName(String key) {
        return NameHasher.hash(key);
    }
}
