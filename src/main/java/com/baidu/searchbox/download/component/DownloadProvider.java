/*
 * Keeps download records in a SQLite table in downloads.db, opened through an SQLiteOpenHelper on
 * first use, and serves them through Uri-based methods in the manner of a ContentProvider.
 * whereFor turns a row Uri into an _id condition joined to the caller's selection, so query,
 * update and delete work on either the whole table or one row. delete removes each matching row's
 * file before the rows, and openFile opens the file named in a row's _data column.
 */
package com.baidu.searchbox.download.component;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The downloads table behind DownloadProviderProxy: one row a download (title, mime type, sizes,
 * status, the file in _data). content://AUTHORITY/my_downloads is the table, .../my_downloads/ID
 * one row.
 */
public class DownloadProvider {
    public static final String AUTHORITY = "com.pribeza.board.downloads";
    public static final Uri baseUri = Uri.parse("content://" + AUTHORITY);
    public static final Uri contentUri = Uri.withAppendedPath(baseUri, "my_downloads");
    public static final String nameColumn = "title";
    public static final String typeColumn = "mimetype";
    static final String TABLE = "downloads";

    public final SQLiteOpenHelper helper;

    public DownloadProvider(Context context) {
        // onCreate runs only when downloads.db is first created; for an existing file, schema
        // changes go through the version number and onUpgrade.
        helper = new SQLiteOpenHelper(context, "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Columns with a DEFAULT, such as total_bytes (-1) and current_bytes (0), take
                // that value when an insert leaves them out.
                db.execSQL("CREATE TABLE " + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, title TEXT,"
                        + " mimetype TEXT, _data TEXT, hint TEXT, total_bytes INTEGER DEFAULT -1,"
                        + " current_bytes INTEGER DEFAULT 0, status INTEGER DEFAULT 190, lastmod INTEGER,"
                        + " visibility INTEGER DEFAULT 0, is_visible_in_downloads_ui INTEGER DEFAULT 1,"
                        + " deleted INTEGER DEFAULT 0, is_public_api INTEGER DEFAULT 0, notificationpackage TEXT,"
                        + " notificationclass TEXT, extra_info TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The where clause limited to the row the uri names, if it names one. */
    private static String whereFor(Uri uri, String where) {
        // Only the paths are compared: /my_downloads means the whole table, while /my_downloads/42
        // gives "_id = 42" through parseId, which throws NumberFormatException if the last segment
        // is not a number.
        if (!contentUri.getPath().equals(uri.getPath())) {
            String id = "_id = " + ContentUris.parseId(uri);
            // The parentheses keep an OR in the caller's clause from escaping the id, e.g. "_id =
            // 42 AND (a OR b)".
            return TextUtils.isEmpty(where) ? id : id + " AND (" + where + ")";
        }
        return where;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, whereFor(uri, selection), selectionArgs, null, null, sortOrder);
    }

    public String getType(Uri uri) {
        return contentUri.getPath().equals(uri.getPath()) ? "vnd.android.cursor.dir/download" : "vnd.android.cursor.item/download";
    }

    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        if (!v.containsKey("lastmod")) {
            v.put("lastmod", System.currentTimeMillis());
        }
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null Uri; otherwise id 7
        // gives .../my_downloads/7.
        long id = helper.getWritableDatabase().insert(TABLE, null, v);
        return id < 0 ? null : ContentUris.withAppendedId(contentUri, id);
    }

    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        return helper.getWritableDatabase().update(TABLE, values, whereFor(uri, where), whereArgs);
    }

    /** Deletes the rows and their files. */
    public int delete(Uri uri, String where, String[] whereArgs) {
        String w = whereFor(uri, where);
        // Paths are read with the same clause and arguments before the rows go, since afterwards
        // they could no longer be found; rows are removed whether or not each file could be
        // deleted.
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"_data"}, w, whereArgs, null, null, null);
        try {
            while (c.moveToNext()) {
                String path = c.getString(0);
                if (path != null) {
                    new File(path).delete();
                }
            }
        } finally {
            c.close();
        }
        return helper.getWritableDatabase().delete(TABLE, w, whereArgs);
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor c = query(uri, new String[]{"_data"}, null, null, null);
        String path = null;
        try {
            if (c.moveToFirst()) {
                path = c.getString(0);
            }
        } finally {
            c.close();
        }
        // No matching row, or a null _data, ends in FileNotFoundException carrying the uri.
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }
}
