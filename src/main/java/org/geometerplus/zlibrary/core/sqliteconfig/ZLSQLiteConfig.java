/*
 * Each call runs under the instance's lock, so reads, writes and deletes from different threads
 * never overlap on the shared database handle.
 */
package org.geometerplus.zlibrary.core.sqliteconfig;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import reader.cache.api.CacheHandler;

/**
 * The reader's settings in the app's "config.db": one row per group and name. buildKey reads a
 * value, reportPath writes one, reportEvent removes one and reportError removes a whole group.
 */
public final class ZLSQLiteConfig extends CacheHandler {
    /**
     * Opened writable once in the constructor and used by every method below; nothing here closes
     * it.
     */
    public final SQLiteDatabase database;

    public ZLSQLiteConfig(Context context) {
        // At version 1 with an empty onUpgrade, onCreate runs only when the file has no database
        // yet.
        database = new SQLiteOpenHelper(context, "config.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The composite key keeps one row per group and name, which reportPath's replace
                // depends on.
                db.execSQL("CREATE TABLE IF NOT EXISTS config (groupName TEXT NOT NULL, name TEXT NOT NULL, value TEXT, PRIMARY KEY (groupName, name))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    @Override
    public synchronized String buildKey(String group, String name, String defaultValue) {
        try (Cursor cursor = database.rawQuery("SELECT value FROM config WHERE groupName = ? AND name = ?", new String[]{group, name})) {
            // With no matching row the default is returned; a stored NULL value returns null
            // instead.
            return cursor.moveToFirst() ? cursor.getString(0) : defaultValue;
        }
    }

    @Override
    public synchronized void reportPath(String group, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("groupName", group);
        values.put("name", name);
        values.put("value", value);
        // CONFLICT_REPLACE removes the row with the same group and name first, so writing twice
        // keeps only the latest value.
        database.insertWithOnConflict("config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public synchronized void reportEvent(String group, String name) {
        database.delete("config", "groupName = ? AND name = ?", new String[]{group, name});
    }

    @Override
    public synchronized void reportError(String group) {
        database.delete("config", "groupName = ?", new String[]{group});
    }
}
