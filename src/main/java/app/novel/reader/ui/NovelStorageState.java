package app.novel.reader.ui;

import android.os.Environment;

/**
 * Whether shared storage can be used for the novel files.
 */
public final class NovelStorageState {

    private NovelStorageState() {
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
