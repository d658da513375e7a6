/*
 * Each public method fills a ContentValues with the row changes and hands it to update. For a
 * restart those changes include reset byte counts. update turns the id array into one
 * parameterized "_id IN (?,?,...)" update on ProviderContract.contentUri through the stored
 * resolver.
 */
package app.core.novel.task.app;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import app.reader.core.bridge.download.ProviderContract;

/**
 * Pauses, resumes and restarts the shelf's book downloads by their ids in the downloads provider:
 * the download's status there is 190 pending, 192 running, 193 paused.
 */
public class NovelDownloadManager {
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED = 193;

    public final ContentResolver resolver;
    /** The package the downloads belong to. */
    public final String packageName;

    public NovelDownloadManager(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        this.packageName = packageName;
    }

    public void pauseDownload(long[] ids) {
        ContentValues values = new ContentValues();
        values.put("status", STATUS_PAUSED);
        update(ids, values);
    }

    public void resumeDownload(long[] ids) {
        ContentValues values = new ContentValues();
        values.put("status", STATUS_RUNNING);
        update(ids, values);
    }

    /** Starts the downloads again from their first byte. */
    public void restartDownload(Context context, long[] ids) {
        ContentValues values = new ContentValues();
        // current_bytes becomes 0 and total_bytes -1 alongside the pending status, so the row's
        // recorded progress is cleared before it is queued again.
        values.put("current_bytes", 0);
        values.put("total_bytes", -1);
        values.put("status", STATUS_PENDING);
        update(ids, values);
    }

    private void update(long[] ids, ContentValues values) {
        // Null or empty ids return before any provider call; an empty array would otherwise build
        // the where clause "_id IN ()".
        if (ids == null || ids.length == 0) {
            return;
        }
        // Example: ids {5, 9} give "_id IN (?,?)" with args {"5", "9"}, so ids are bound as
        // arguments, never pasted into the clause.
        StringBuilder where = new StringBuilder("_id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        where.append(")");
        resolver.update(ProviderContract.contentUri, values, where.toString(), args);
    }
}
