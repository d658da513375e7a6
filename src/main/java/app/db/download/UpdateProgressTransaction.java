/*
 * Saves reading progress for the rows of the searchboxdownload table that match a caller-supplied
 * where clause. The text fields are written only when non-empty, so empty values leave the stored
 * ones unchanged. The read time, unread flag, chapter progress and current cid are always
 * overwritten.
 */
package app.db.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.novel.reader.db.table.BookColumn;

import app.novel.discovery.ui.NovelLog;

/**
 * 更新数据库中的进度
 */
public class UpdateProgressTransaction extends SqliteTransaction {
    public final String viewProgress;
    public final String viewPosition;
    public final String currentChapter;
    public final float chapterProgress;
    public final String currentCid;
    /**
     * Used as given; a null clause makes SQLiteDatabase.update touch every row.
     */
    public final String whereClause;
    public final String[] whereArgs;

    public UpdateProgressTransaction(SearchBoxDownloadDao manager,
                                     String viewProgress,
                                     String viewPosition,
                                     String currentChapter,
                                     float chapterProgress,
                                     String currentCid,
                                     String whereClause,
                                     String[] whereArgs) {
        this.viewProgress = viewProgress;
        this.viewPosition = viewPosition;
        this.currentChapter = currentChapter;
        this.chapterProgress = chapterProgress;
        this.currentCid = currentCid;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    // 进度修改的事务
    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            // Example: viewProgress "" and currentChapter "12" write bookcurrentchapter plus the
            // four fixed columns, and leave viewprogress as stored.
            if (!TextUtils.isEmpty(viewProgress)) {
                values.put(BookColumn.viewprogress.name(), viewProgress);
            }

            if (!TextUtils.isEmpty(viewPosition)) {
                values.put(BookColumn.viewposition.name(), viewPosition);
            }

            if (!TextUtils.isEmpty(currentChapter)) {
                values.put(BookColumn.bookcurrentchapter.name(), currentChapter);
            }

            // These four columns are set on every call; a null currentCid stores SQL NULL.
            values.put(BookColumn.bookreadtime.name(), System.currentTimeMillis());
            // Each progress save sets is_read to 0.
            values.put(BookColumn.is_read.name(), 0);
            values.put(BookColumn.chapterprogress.name(), chapterProgress);
            values.put(BookColumn.currentcid.name(), currentCid);
            db.update("searchboxdownload", values, whereClause, whereArgs);
        } catch (Exception e) {
            NovelLog.logStackTrace("NovelSqlOperator");
        }

        // Failures are only logged, so the transaction still commits.
        return true;
    }
}
