package download.task;

import android.database.Cursor;

import com.baidu.searchbox.download.component.DownloadProvider;

import app.common.util.CursorCloser;
import shell.common.kit.app.AppGlobals;

/**
 * Reads a download's size from its row in the download provider.
 */
public final class ReaderController {

    private ReaderController() {
    }

    /** The download's total_bytes; -1 while it is not known or when the row is missing. */
    public static long getFileSize(long downloadId) {
        Cursor cursor = null;
        try {
            cursor = AppGlobals.appContext.getContentResolver().query(DownloadProvider.contentUri,
                    new String[]{"total_bytes"}, "_id = ?", new String[]{String.valueOf(downloadId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return -1;
    }
}
