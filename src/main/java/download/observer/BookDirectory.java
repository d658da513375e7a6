package download.observer;

import android.content.Context;
import android.database.Cursor;

import app.common.util.CursorCloser;
import app.core.novel.download.provider.DownloadInfo;
import app.core.novel.task.app.NovelDownloadManager;
import app.searchbox.download.model.DownloadState;
import novel.shelf.util.AppConfig;
import shell.common.kit.app.AppGlobals;

/**
 * Keeps the downloads that DownloadObservers watch up to date with their rows in the download
 * provider.
 */
public class BookDirectory {
    public static final boolean DEBUG = AppConfig.DEBUG;
    public static volatile BookDirectory instance;
    public final Context context;

    public BookDirectory(Context context) {
        this.context = context;
    }

    /** The one instance, over the app's context. */
    public static BookDirectory iconUrl() {
        if (instance == null) {
            synchronized (BookDirectory.class) {
                if (instance == null) {
                    instance = new BookDirectory(AppGlobals.appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the download's row again: a missing row is a download not started; 190 to 192 run,
     * 193 to 199 are paused, 2xx done and 4xx or 5xx failed.
     */
    public void onDownloadChanged(DownloadInfo info) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(info.uri,
                    new String[]{"status", "current_bytes", "total_bytes"}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                info.status = DownloadState.NOT_START;
                info.bytes = 0;
                return;
            }
            int status = cursor.getInt(0);
            info.bytes = cursor.getLong(1);
            info.totalBytes = cursor.getLong(2);
            if (status >= 400) {
                info.status = DownloadState.DOWNLOAD_FAILED;
            } else if (status >= 200) {
                info.status = DownloadState.DOWNLOADED;
            } else if (status >= NovelDownloadManager.STATUS_PAUSED) {
                info.status = DownloadState.DOWNLOAD_PAUSED;
            } else {
                info.status = DownloadState.DOWNLOADING;
            }
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
    }
}
