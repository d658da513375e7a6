/*
 * Reads every row of a named table through the assigned open helper, returning the cursor, or null
 * when the name is empty or the query fails with SQLException.
 */
package app.books.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * 扫描表工具类
 *
 */

public class TableReader {

    public SQLiteOpenHelper dbHelper;


    public final Cursor queryTable(String tabName) {

        if (TextUtils.isEmpty(tabName)) {
            return null;
        }

        Cursor cursor = null;

        try {
            cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + tabName, null);
        } catch (SQLException e) {
        }

        return cursor;
    }


}
