/*
 * Opens and versions the local book database, whose books table is created by createTables and
 * extended one column at a time in onUpgrade. getInstance hands out a single shared helper. The
 * readable and writable getters wrap the framework calls: on any exception they delete the
 * DATABASE_NAME file, resolved through AppContextHolder.context, and retry once, so that static
 * context must be set first.
 */
package app.books.db.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.concurrent.Executor;

import app.base.util.log.Logger;

/**
 * Book database.
 */
public final class BookDbHelper  extends SQLiteOpenHelper  {

    /**
     * createTables and buildAddColumnSql both target this table; BookCopyTask reads the same table
     * through the literal "books".
     */
    static final String TABLE_NAME = "books";
    public static final String DATABASE_NAME = "SearchBox_Novel.db";


    /**
     * Being volatile lets a thread that skips the lock in getInstance see a fully constructed
     * helper.
     */
    public static volatile BookDbHelper instance;


    public BookDbHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
    }


    /**
     * The first call creates the helper, and later calls return it and ignore their arguments; the
     * second null test inside the lock stops two threads that both passed the outer test from each
     * creating one.
     */
    public static BookDbHelper getInstance(Context context, String dbName, int dbVersion, Executor dbLocalExecutor) {
        if (instance == null ) {
            synchronized (BookDbHelper.class) {
                if (instance == null)
                    instance = new BookDbHelper(context, dbName, dbVersion);
            }
        }
        return instance;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        try {
            return super.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            // the database file is unreadable: delete it and let it be recreated
            final File databasePath = AppContextHolder.context.getDatabasePath(DATABASE_NAME);
            final String dbFile = databasePath.getPath();
            final boolean delete = new File(dbFile).delete();
            // The retry is outside the try, so a second failure propagates; if the file cannot be
            // deleted, the caller gets null instead of a database.
            return delete ? super.getReadableDatabase() : null;
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            final File databasePath = AppContextHolder.context.getDatabasePath(DATABASE_NAME);
            final String dbFile = databasePath.getPath();
            final boolean delete = new File(dbFile).delete();
            // The same recovery applies here, so callers of either getter must handle a null
            // result.
            return delete ? super.getWritableDatabase() : null;
        }
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.getPath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, final int newVersion) {
        // Each step upgrades from version to version + 1. For example, going from 1 to 4 runs case
        // 1 (flow_duration), then case 2 and case 3, which both try to add currentcid.
        for (int version = oldVersion; version < newVersion ; version++) {
            switch (version) {
                case 0:
                    createTables(db);
                    break;
                case 1:
                    // When the column already exists, for instance because case 0 just created the
                    // full table, the ALTER fails with SQLException and is ignored, so the loop
                    // moves on.
                    try {
                        String sql = buildAddColumnSql("flow_duration", "TEXT");
                        db.execSQL(sql);

                    } catch (SQLException se) {

                    }
                    break;
                case 2:
                // Versions 2 and 3 share this step; in a multi-step upgrade the second attempt
                // finds the column present and its SQLException is ignored.
                case 3:
                    try {
                        String sql = buildAddColumnSql("currentcid", "TEXT");
                        db.execSQL(sql);

                    } catch (SQLException se) {

                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For example, ("currentcid", "TEXT") gives "ALTER TABLE books ADD currentcid TEXT".
     */
    public final String buildAddColumnSql(String columnName, String columnType) {
        StringBuffer sql;

        sql = new StringBuffer();
        sql.append("ALTER TABLE ").append(TABLE_NAME).append(" ADD ").append(columnName)
                .append(" ").append(columnType);

        return sql.toString();
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * Builds the full books schema, including the columns that onUpgrade adds later, in a single
     * CREATE TABLE statement.
     */
    public final void createTables(SQLiteDatabase db) {

        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(TABLE_NAME).append("( ").append("gid").append(" TEXT,");

        Logger.appendColumns(sql, "uid", " TEXT NOT NULL DEFAULT 'anonymous',", "download_id", " INTEGER NOT NULL DEFAULT -1,");
        Logger.appendColumns(sql, "is_read", " INTEGER NOT NULL DEFAULT 1,", "viewposition", " TEXT,");
        Logger.appendColumns(sql, "booktype", " TEXT NOT NULL DEFAULT '1',", "bookauthor", " TEXT,");
        Logger.appendColumns(sql, "bookname", " TEXT,", "bookcoverurl", " TEXT,");
        Logger.appendColumns(sql, "booknewchapter", " TEXT,", "bookupdatetime", " LONG,");
        Logger.appendColumns(sql, "bookneednewtime", " LONG NOT NULL DEFAULT -1,", "booksrc", " TEXT,");
        Logger.appendColumns(sql, "bookdownloadinfo", " TEXT,", "bookneednew", " INTEGER NOT NULL DEFAULT 0,");
        Logger.appendColumns(sql, "bookreadtime", " LONG NOT NULL DEFAULT -1,", "bookcurrentchapter", " TEXT,");
        Logger.appendColumns(sql, "currentcid", " TEXT,", "attachment", " TEXT,");
        Logger.appendColumns(sql, "lastcid", " TEXT,", "lastchapter", " TEXT,");
        Logger.appendColumns(sql, "offlineurl", " TEXT,", "offlineurltime", " LONG NOT NULL DEFAULT -1,");
        Logger.appendColumns(sql, "bookfree", " TEXT NOT NULL DEFAULT '1',", "autobuy", " TEXT NOT NULL DEFAULT '0',");
        Logger.appendColumns(sql, "extra", " TEXT,", "viewprogress", " FLOAT DEFAULT -1,");
        Logger.appendColumns(sql, "contenttype", " INTEGER NOT NULL DEFAULT 1,", "bookaccesstime", " LONG NOT NULL DEFAULT 0,");
        // The last call opens the key list with gid, and the line below adds uid and ends the
        // statement, so the key covers gid and uid together.
        Logger.appendColumns(sql, "flow_duration", " TEXT,", " PRIMARY KEY(", "gid");

        sql.append(",").append("uid").append("));");

        String executeSql = sql.toString();
        db.execSQL(executeSql);
    }
}
