/*
 * Updates the searchboxdownload row whose gid equals the book's gId. It starts from the helper's
 * ContentValues for the book and then overrides a few columns. The helper's dataChanged flag is
 * set before any database work, so it is marked even if the update later throws.
 */
package app.db.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.novel.reader.db.table.BookColumn;
import app.promo.model.BookInfo;
import app.base.util.log.Logger;

public class UpdateDownloadInfoTask extends SqliteTransaction {

    public final SearchBoxDownloadDao dbHelper;
    public final BookInfo downloadInfo;
    public final int state;

    public UpdateDownloadInfoTask( SearchBoxDownloadDao dbHelper, BookInfo downloadInfo, int state) {

        this.dbHelper = dbHelper;
        this.downloadInfo = downloadInfo;
        this.state = state;
    }

    @Override
    public boolean doInTransaction( SQLiteDatabase db) {
        dbHelper.dataChanged = true;

        StringBuilder sb = new StringBuilder();
        // The "gid=?" clause is passed through Logger.qualifyClause with the helper, so the helper
        // can add to the selection.
        String selection = Logger.qualifyClause(dbHelper, Logger.buildClause(BookColumn.gid, sb, "=?"));
        String[] selectionArgs = new String[]{String.valueOf(downloadInfo.gId)};

        try {
            ContentValues values = dbHelper.toContentValues(downloadInfo);
            // -1 means keep the stored booktype; any other value, such as 2, is written as it is.
            if (state != -1) {
                values.put(BookColumn.booktype.name(), state);
            }

            // An empty download info string leaves the stored column as it is.
            if (!TextUtils.isEmpty(downloadInfo.downloadInfo)) {
                values.put(BookColumn.bookdownloadinfo.name(), downloadInfo.downloadInfo);
            }

            // An updateTime of 0 leaves the stored update time unchanged.
            if (downloadInfo.updateTime != 0) {
                values.put(BookColumn.bookupdatetime.name(), downloadInfo.updateTime);
            }
            // Content type is always overwritten, and operatestatus is always set to "add".
            values.put(BookColumn.contenttype.name(), downloadInfo.contentType);
            values.put(BookColumn.operatestatus.name(), "add");

            db.update("searchboxdownload", values, selection, selectionArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when building the values or the update threw.
        return true;
    }

}
