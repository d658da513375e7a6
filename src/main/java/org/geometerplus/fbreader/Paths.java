package org.geometerplus.fbreader;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * The reader's folders. The books folder comes from the host's path callback; without one (or
 * when it answers empty) it is the books directory under external storage. Cache, temp and font
 * folders lie inside it.
 */
public abstract class Paths {

    /**
     * Supplies the books folder.
     */
    public interface PathCallBack {
        String getBooksPath();
    }

    /**
     * A folder setting read through getValue().
     */
    public static final class Option {
        public final String value;

        public Option(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static PathCallBack pathCallBack;
    public static String booksDirectory = "/Books";

    public static void setPathCallBack(PathCallBack callBack) {
        pathCallBack = callBack;
    }

    public static void setBooksDirectory(String directory) {
        booksDirectory = directory;
    }

    public static String mainBookDirectory() {
        String root = pathCallBack != null ? pathCallBack.getBooksPath() : null;
        if (TextUtils.isEmpty(root)) {
            root = Environment.getExternalStorageDirectory().getPath() + booksDirectory;
        }
        return root;
    }

    public static String cacheDirectory() {
        return mainBookDirectory() + File.separator + ".cache";
    }

    /**
     * The path of the entry named name in the directory dir.
     */
    public static String getFileName(String dir, String name) {
        return dir + File.separator + name;
    }

    public static String tempBookDirectory() {
        return mainBookDirectory() + File.separator + ".temp";
    }

    public static Option TempFilesDirectoryOption() {
        return new Option(cacheDirectory() + File.separator + "temp");
    }

    public static Option FontsDirectoryOption() {
        return new Option(mainBookDirectory() + File.separator + "Fonts");
    }
}
