package app.novel.reader.util.storage;

import android.os.Environment;
import android.os.StatFs;

/**
 * The checks made before a chapter file is written: whether the shared storage is mounted for
 * writing, and how many bytes are free where a file goes.
 */
public final class TitleUtils {
    private TitleUtils() {
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The file system figures of the folder holding path (path itself when it is a folder).
     */
    public static StatFs createStat(String path) {
        java.io.File file = new java.io.File(path);
        return new StatFs(file.isDirectory() ? path : file.getParent());
    }

    public static long getAvailableBytes(StatFs stat) {
        return stat.getAvailableBytes();
    }
}
