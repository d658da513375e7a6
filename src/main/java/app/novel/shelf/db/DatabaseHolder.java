/*
 * Base for database owners, pairing an executor with the SQLiteOpenHelper whose writable database
 * OperationTask reads through the helper field. Both are fixed at construction.
 */
package app.novel.shelf.db;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.Executor;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public abstract class DatabaseHolder {
    public final Executor executor;
    public final SQLiteOpenHelper helper;

    static {
        boolean debug = NovelRuntime.debugEnabled;
    }

    public DatabaseHolder(Executor executor, SQLiteOpenHelper sQLiteOpenHelper) {
        this.executor = executor;
        this.helper = sQLiteOpenHelper;
    }
}
