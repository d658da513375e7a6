/*
 * Records reading progress on the searchboxdownload rows matching a where clause, also setting the
 * read time to now and is_read to 0.
 */
package app.db.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.novel.reader.db.table.BookColumn;

import app.novel.discovery.ui.NovelLog;

public class ProgressUpdateOp extends SqliteTransaction {
    public final String viewProgress;

    public final String viewPosition;

    public final String currentChapter;

    public final String currentCid;

    public final float chapterProgress;

    public final long readTime;

    public final String whereClause;

    public final String[] whereArgs;

    public ProgressUpdateOp(SearchBoxDownloadDao manager, String progress, String position,
                     String curChapter, float chapterProgress, String cid, long time, String where, String[] whereArgs) {
        this.viewProgress = progress;
        this.viewPosition = position;
        this.currentChapter = curChapter;
        this.chapterProgress = chapterProgress;
        this.currentCid = cid;
        this.readTime = time;
        this.whereClause = where;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            ContentValues cv = new ContentValues();
            // Empty or null progress, position and chapter strings are left out of the update, so
            // the stored values stay; chapter progress and cid are always written, a null cid as
            // NULL.
            if(!TextUtils.isEmpty(viewProgress))
                cv.put(BookColumn.viewprogress.name(), viewProgress);
            if(!TextUtils.isEmpty(viewPosition))
                cv.put(BookColumn.viewposition.name(), viewPosition);
            if(!TextUtils.isEmpty(currentChapter))
                cv.put(BookColumn.bookcurrentchapter.name(), currentChapter);
            cv.put(BookColumn.chapterprogress.name(), chapterProgress);
            cv.put(BookColumn.currentcid.name(), currentCid);
            long time = System.currentTimeMillis();
            // readTime only selects the stamp: below -1 it is now plus one second, otherwise now,
            // so at now 10,000 a readTime of -2 stores 11,000 while -1 or 500 store 10,000.
            if (readTime < -1) {
                time += 1000;
            }
            cv.put(BookColumn.bookreadtime.name(), time);
            cv.put(BookColumn.is_read.name(), 0);
            db.update("searchboxdownload", cv, whereClause, whereArgs);
        } catch (Exception e) {
            // Failures are logged under the NovelSqlOperator tag and true is still returned.
            NovelLog.logStackTrace("NovelSqlOperator");
        }
        return true;
    }
}
