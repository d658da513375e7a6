/*
 * Removes rows from the searchboxdownload table for the current user in one statement, run through
 * the SqliteTransaction wrapper.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.novel.reader.db.table.BookColumn;

import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;

/**
 * 清空下载列表的事务
 */
public class ClearDownloadsTransaction extends SqliteTransaction {
    /**
     * The dao argument is not kept.
     */
    public ClearDownloadsTransaction(SearchBoxDownloadDao downloadDao) {}

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            String userId = NovelUtility.getNovelUid();
            // When the novel uid is "anonymous", the uid from NovelPrefs is used instead.
            if (TextUtils.equals(userId, "anonymous")) {
                userId = NovelPrefs.getUid();
            }

            // SQL AND binds tighter than OR, so this matches uid = userId, or (uid = 'anonymous'
            // AND booktype = 4), or booktype = 5.
            db.delete("searchboxdownload",
                    " (" + BookColumn.uid.name() + " = ? OR " + BookColumn.uid.name() + " = 'anonymous' AND " + BookColumn.booktype.name()
                            + " = 4 OR " + BookColumn.booktype.name() + " = 5)", new String[] {userId});
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True even after an exception, so the wrapper always commits.
        return true;
    }
}
