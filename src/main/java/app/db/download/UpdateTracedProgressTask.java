/*
 * Records reading progress on the searchboxdownload rows chosen by a caller's where clause. It
 * sets the read time to now and is_read to 0. Each progress field is written only when it is
 * non-empty, so a partial update keeps the other stored values.
 */
package app.db.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.novel.reader.db.table.BookColumn;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class UpdateTracedProgressTask extends SqliteTransaction {

    public final String viewProgress;
    public final String viewPosition;
    public final String bookCurrentChapter;
    public final String whereClause;
    public final String[] whereArgs;

    /**
     * The helper argument is not stored; the where clause and arguments pick the rows.
     */
    public UpdateTracedProgressTask( SearchBoxDownloadDao dbHelper, String viewProgress, String viewPosition, String bookCurrentChapter, String whereClause, String[] whereArgs) {

        this.viewProgress = viewProgress;
        this.viewPosition = viewPosition;
        this.bookCurrentChapter = bookCurrentChapter;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction( SQLiteDatabase db) {
        try {
            ContentValues cv = new ContentValues();
            // A null or empty progress string leaves the stored viewprogress untouched; the same
            // rule holds for position and chapter below.
            if (!TextUtils.isEmpty(viewProgress)) {

                cv.put(BookColumn.viewprogress.name(), viewProgress);
            }
            if (!TextUtils.isEmpty(viewPosition)) {

                cv.put(BookColumn.viewposition.name(), viewPosition);
            }
            if (!TextUtils.isEmpty(bookCurrentChapter)) {

                cv.put(BookColumn.bookcurrentchapter.name(), bookCurrentChapter);
            }
            // Read time is wall-clock milliseconds, written on every call even if all three
            // progress fields are empty.
            cv.put(BookColumn.bookreadtime.name(), System.currentTimeMillis());
            cv.put(BookColumn.is_read.name(), 0);
            db.update("searchboxdownload", cv, whereClause, whereArgs);
        } catch (Exception e) {
            // Failures are logged only in debug builds and are otherwise silent.
            if (NovelRuntime.debugEnabled) {
                Log.d("NovelSqlOperator", "updateOnlineTracedProgress exception");
                e.printStackTrace();
            }
        }
        // Returns true whether or not the update succeeded.
        return true;
    }

}
