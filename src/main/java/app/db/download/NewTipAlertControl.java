/*
 * Keeps update-tip alerts from the new_tip_alert table as a key-to-stamp map cached in memory,
 * reached through a single shared instance. Reads fill the cache lazily on the caller's thread,
 * while inserts and cleanups run as OperationTasks on the inherited executor. Each
 * containsAnyAlert lookup with a non-empty array also queues removal of entries older than 30
 * days, so lookups double as maintenance.
 */
package app.db.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.novel.shelf.db.DatabaseHolder;
import app.novel.shelf.db.NovelDbHelper;
import app.novel.shelf.db.OperationTask;
import app.common.util.CursorCloser;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class NewTipAlertControl extends DatabaseHolder {

    public static final boolean DEBUG = NovelRuntime.debugEnabled;

    /**
     * volatile makes an instance published by one thread visible to others calling getInstance.
     */
    public static volatile NewTipAlertControl instance;

    /** Read and written from the caller's thread and the executor, always under this object's lock. */
    public ArrayMap<String, Long> alerts = new ArrayMap<>();

    /**
     * A non-empty cache is returned as is, so later table changes are not re-read. An empty table
     * is queried again on every call. The returned map is the shared field itself, to be read
     * under this object's lock.
     */
    public final ArrayMap<String, Long> loadAlerts() {
        synchronized (this) {
            // A null map is treated like an empty one here and below, so the table is queried but
            // nothing is cached.
            if (alerts != null && alerts.size() > 0) {
                return alerts;
            }
        }
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ");
        sql.append("new_tip_alert");
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            try {
                db = helper.getReadableDatabase();
                // The transaction is marked successful only when the loop completes, and
                // endTransaction in the finally block closes it either way.
                db.beginTransaction();

                cursor = db.rawQuery(sql.toString(), null);
                if (cursor != null && cursor.moveToFirst()) {
                    // A missing column throws IllegalArgumentException; only SQLiteFullException
                    // is caught, so other errors reach the caller after the cursor and transaction
                    // are closed.
                    int keyIndex = cursor.getColumnIndexOrThrow("new_tip_alert_key");
                    int stampIndex = cursor.getColumnIndexOrThrow("new_tip_alert_stamp");
                    do {
                        String curKey = cursor.getString(keyIndex);
                        long curStamp = cursor.getLong(stampIndex);
                        // Locking per row lets readers see a partly filled cache, and a repeated
                        // key keeps the stamp of the last row read.
                        synchronized (this) {
                            if (alerts != null) {
                                alerts.put(curKey, curStamp);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                db.setTransactionSuccessful();
            } catch (SQLiteFullException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        } finally {
            CursorCloser.close(cursor);
            if (db != null) {
                db.endTransaction();
            }
        }
        return alerts;
    }

    /**
     * 根据key，插入 alert 记录
     */
    public void insertAlert(String key) {
        if (TextUtils.isEmpty(key)) {
            if (DEBUG) {
                Log.e("NewTipAlertControl", "the key to insert is empty");
            }
            return;
        }
        // The write runs later on the executor; this method itself leaves alerts unchanged.
        OperationTask deleteTask = new OperationTask(
                this, new NewTipAlertTransaction(this, key), null);
        executor.execute(deleteTask);
    }

    public static NewTipAlertControl getInstance() {
        if (instance == null) {
            // The first call builds the helper for SearchBoxNovel.db version 1 and a single-thread
            // executor, so queued writes run one at a time in submission order.
            SQLiteOpenHelper helper = NovelDbHelper.getInstance(NovelRuntime.getAppContext(),
                    "SearchBoxNovel.db",
                    1);
            ExecutorService executor = Executors.newSingleThreadExecutor(Executors
                            .defaultThreadFactory());
            instance = new NewTipAlertControl(executor, helper);
        }
        return instance;
    }

    /**
     * 是否存在该 gid 的更新提示
     */
    public boolean hasAlert(String gid) {
        // An empty gid returns false without loading the cache or queueing a cleanup.
        if (TextUtils.isEmpty(gid)) {
            return false;
        }

        return containsAnyAlert(new String[]{gid});
    }

    /**
     * 是否存在 gids 中任意一个 gid 的更新提示
     */
    public boolean containsAnyAlert(String[] gids) {
        if (gids == null || gids.length == 0) {
            return false;
        }
        ArrayMap<String, Long> map = loadAlerts();
        // to check
        boolean dest = false;
        synchronized (this) {
            Set<String> gidSet = map.keySet();
            for (String gid : gids) {
                if (gidSet.contains(gid)) {
                    dest = true;
                    break;
                }
            }
        }

        // to delete old items
        long cur = System.currentTimeMillis();
        // 1000L keeps the arithmetic in long, since 30 days is 2,592,000,000 ms, beyond int range.
        long timeout = cur - 1000L * 60 * 60 * 24 * 30;// 30 days
        String timeStr = String.valueOf(timeout);

        OperationTask deleteTask = new OperationTask(
                this, new NewTipAlertDeleteTask(this, timeStr, timeout), null);
        // Cleanup is queued whether or not a gid matched, and the answer does not wait for it.
        executor.execute(deleteTask);

        return dest;
    }

    public NewTipAlertControl(Executor executor, SQLiteOpenHelper helper) {
        super(executor, helper);
        NovelRuntime.getAppContext();
    }
}
