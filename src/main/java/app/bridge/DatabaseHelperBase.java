package app.bridge;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A table's helper over the program database: openDatabase opens it for writing into db,
 * closeDatabase closes it again.
 */
public class DatabaseHelperBase {

    public final SQLiteOpenHelper helper;
    public SQLiteDatabase db;

    public DatabaseHelperBase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void openDatabase() {
        db = helper.getWritableDatabase();
    }

    public void closeDatabase() {
        if (db != null) {
            db.close();
        }
    }
}
