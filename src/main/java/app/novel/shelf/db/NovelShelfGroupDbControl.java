/*
 * Gives callers access to the novelshelfgroup table in SearchBoxNovel.db. delete, insert and
 * update wrap the request in an operation object. Without a callback, the operation runs at once
 * on the writable database; with one, it is queued on the executor together with the callback.
 * query and count read synchronously through queryTable and close their cursor themselves, and
 * toList turns a cursor into ShelfGroup objects. getInstance creates the shared instance lazily,
 * along with its executor and helper.
 */
package app.novel.shelf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.novel.discovery.ui.NovelLog;
import app.db.download.ShelfGroup;

/**
 * The executor and helper fields used below come from DatabaseHolder through the super call.
 */
public final class NovelShelfGroupDbControl extends DatabaseHolder {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile NovelShelfGroupDbControl instance;

    /**
     * The class needs an accessible no-argument constructor, or newInstance throws out of this
     * method before anything runs. Errors while building or queuing the operation are logged and
     * reported only by calling the callback, not thrown.
     */
    public void delete(Class<? extends ShelfGroup> shelfGroupClass, SqlCondition whereClause, DbCallback callback) throws Exception {
        shelfGroupClass.newInstance().getTableName();
        String shelfgroup = "novelshelfgroup";
        if (TextUtils.isEmpty(shelfgroup)) {
            NovelLog.logDebugWithTag("DbCursorControl", "delete(): table name is empty!");
            if (callback != null) {
                callback.onFinished();
            }
            throw new Exception("table name is empty!");
        }
        try {
            DeleteOperation operation = new DeleteOperation(this, shelfgroup, whereClause);
            if (callback == null) {
                // With no callback, the delete runs on the caller's thread.
                operation.runInTransaction(this.helper.getWritableDatabase());
            } else {
                this.executor.execute(new OperationTask(this, operation, callback));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "delete():delete database error!");
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    /**
     * Same flow as delete: synchronous on the caller's thread without a callback, queued on the
     * executor with one.
     */
    public void insert(Class<? extends ShelfGroup> tableClass, ContentValues value, DbCallback callback) throws Exception {
        tableClass.newInstance().getTableName();
        String shelfgroup = "novelshelfgroup";
        if (TextUtils.isEmpty(shelfgroup)) {
            NovelLog.logDebugWithTag("DbCursorControl", "insert(): table name is empty!");
            if (callback != null) {
                callback.onFinished();
            }
            throw new Exception("table name is empty!");
        }
        try {
            InsertOperation operation = new InsertOperation(this, shelfgroup, value);
            if (callback == null) {
                operation.runInTransaction(this.helper.getWritableDatabase());
            } else {
                this.executor.execute(new OperationTask(this, operation, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "insert(): insert database error! ");
            if (callback != null) {
                callback.onFinished();
            }
        }
    }


    /**
     * Walks the cursor from its first row, building one T per row through the no-argument
     * constructor and letting fillFromCursor copy the columns. An exception outside the fill, such
     * as newInstance failing on the third row, stops the walk and returns the two objects built so
     * far. An empty cursor gives an empty list, and a null cursor fails inside the try and also
     * gives an empty list.
     */
    public static <T extends ShelfGroup> List<T> toList(Class<T> tTypeClass, Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    T t = tTypeClass.newInstance();
                    if (t != null) {
                        try {
                            t.fillFromCursor(cursor);
                        } catch (IllegalArgumentException e) {
                            NovelLog.logErrorWithTag(e.getClass().getName(), e.toString());
                        } catch (Exception e) {
                            NovelLog.logDebugWithTag("DbCursorControl", "convertFromCursor():" + e);
                        }
                        // the row is kept even when filling it failed
                        list.add(t);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "processCursor():" + ex);
        }
        return list;
    }

    /**
     * The unchecked cast lets the caller choose T, but the elements are instances of
     * shelfGroupClass, so T must match it. A null selection throws inside the try and makes this
     * return null. An SQL error in queryTable gives a null cursor, which toList turns into an
     * empty list.
     */
    @SuppressWarnings("unchecked")
    public <T extends ShelfGroup> List<T> query(Class<? extends ShelfGroup> shelfGroupClass, SqlCondition selection) throws Exception {
        shelfGroupClass.newInstance().getTableName();
        String shelfGroupName = "novelshelfgroup";
        if (TextUtils.isEmpty(shelfGroupName)) {
            NovelLog.logDebugWithTag("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }
        Cursor cursor = null;
        List<T> shelfGroups = null;
        try {
            cursor = queryTable(shelfGroupName, selection.clause.toString(), selection.getArgs());
            shelfGroups = (List<T>) toList(shelfGroupClass, cursor);
            // The finally block still runs after this return and closes the cursor, which is safe
            // because toList has already copied every row.
            return shelfGroups;
        } catch (Exception ex) {
            ex.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "query(): query database error!");
            return shelfGroups;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    NovelLog.logDebugWithTag("DbCursorControl", "query(): query database error!");
                }
            }
        }
    }

    public NovelShelfGroupDbControl(Context context, Executor executor, SQLiteOpenHelper helper) {
        super(executor, helper);
    }

    /**
     * The unsynchronized check avoids locking once the instance exists. The second check inside
     * the lock stops two racing threads from each building one. Calls after creation ignore their
     * context.
     */
    public static NovelShelfGroupDbControl getInstance(Context context) {
        if (instance == null) {
            synchronized (NovelShelfGroupDbControl.class) {
                if (instance == null) {
                    // One worker thread, so queued writes run one at a time in the order they were
                    // submitted.
                    ExecutorService executor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
                    // Only the application context goes on, so the singleton keeps no reference to
                    // the caller's context.
                    context = context.getApplicationContext();
                    NovelDbHelper dbHelper = NovelDbHelper.getInstance(context, "SearchBoxNovel.db", 1);
                    instance = new NovelShelfGroupDbControl(context, executor, dbHelper);
                }
            }
        }
        return instance;
    }


    /**
     * Selects all columns of the rows matching selection and args, with no grouping or ordering.
     * An SQLException is logged and gives null, so callers must handle a null cursor and must
     * close any cursor returned.
     */
    public final Cursor queryTable(String tableName, String selection, String[] args) throws Exception {
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugWithTag("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(tableName, null, selection, args, null, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "query(): query database error!");
        }
        return cursor;
    }

    public int count(Class<? extends ShelfGroup> tableClass, SqlCondition whereClause) throws Exception {
        tableClass.newInstance().getTableName();
        String shelfgroup = "novelshelfgroup";
        if (TextUtils.isEmpty(shelfgroup)) {
            NovelLog.logDebugWithTag("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }
        Cursor cursor = null;
        int len = 0;
        try {
            cursor = queryTable(shelfgroup, whereClause.clause.toString(), whereClause.getArgs());
            // A null cursor fails here and is caught, leaving len at 0, so 0 means either no
            // matching rows or a failed query.
            len = cursor.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "query(): query database error!");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    NovelLog.logDebugWithTag("DbCursorControl", "query(): query database error!");
                }
            }
        }
        return len;
    }

    /**
     * The SqlCondition is passed whole to UpdateOperation; callback handling matches delete and
     * insert.
     */
    public void update(Class<? extends ShelfGroup> tableClass, SqlCondition updateStatement, DbCallback callback) throws Exception {
        tableClass.newInstance().getTableName();
        String shelfgroup = "novelshelfgroup";
        if (TextUtils.isEmpty(shelfgroup)) {
            NovelLog.logDebugWithTag("DbCursorControl", "update(): table name is empty!");
            if (callback != null) {
                callback.onFinished();
            }
            throw new Exception("table name is empty!");
        }
        try {
            UpdateOperation operation = new UpdateOperation(this, shelfgroup, updateStatement);
            if (callback == null) {
                operation.runInTransaction(this.helper.getWritableDatabase());
            } else {
                this.executor.execute(new OperationTask(this, operation, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "update(): update database error!");
            if (callback != null) {
                callback.onFinished();
            }
        }
    }
}
