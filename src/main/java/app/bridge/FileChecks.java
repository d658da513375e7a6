package app.bridge;

import android.content.Context;

import java.io.File;

/**
 * Folders of one mini program on this device: its storage folder under the app's files, with the
 * user's files and the unpacked code package inside it.
 */
public class FileChecks {

    public static File getStorageDir(Context context, String appId) {
        return new File(new File(context.getFilesDir(), "appbrand"), appId);
    }

    public static File getUserDir(Context context, String appId) {
        return new File(getStorageDir(context, appId), "user");
    }

    public static File getPackageDir(Context context, String appId) {
        return new File(getStorageDir(context, appId), "pkg");
    }

    /** A path of the program's own files (ttfile://user, ttfile://temp), not of its code package. */
    public static boolean isNativeFile(String path) {
        return path != null && path.startsWith("ttfile://");
    }

    /** Whether file lies inside root (root itself excluded). */
    public static boolean isUnderRoot(File file, File root) {
        try {
            return file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
