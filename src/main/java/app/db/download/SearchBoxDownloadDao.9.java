package app.db.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.novel.reader.db.table.BookColumn;
import java.util.ArrayList;
import java.util.List;
import app.common.util.sql.ClauseBuilder;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.novel.discovery.ui.NovelLog;
import app.reader.core.bridge.download.ResolverHolder;

/**
 * DAO for the searchboxdownload table. Every write sets dataChanged before it runs or is queued,
 * so the flag is raised even if the write later fails.
 */
public class SearchBoxDownloadDao {
    public static SearchBoxDownloadDao instance;
    public List<Cursor> openCursors = new ArrayList<>();
    public boolean dataChanged = false;
    public SQLiteOpenHelper readHelper;
    public SQLiteOpenHelper helper;
    public ResolverHolder cache;

    /**
     * 查询云同步所需的 booktype 为 0、1、2 的记录
     * @return 查询结果，出错时可能为 null
     */
    public final Cursor queryForCloudSync() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            // The read runs inside a transaction that is always ended in finally, even when the
            // query throws.
            db.beginTransaction();
            NovelLog.logDebugWithTag("NovelCloudSync", "start query postdata for cloud sync: " + System.currentTimeMillis());
            cursor = db.rawQuery("select * from searchboxdownload where " + BookColumn.booktype.name() + " in ( 0,1,2)" + buildUidFilter(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // db stays null only if getting the database threw, so there is no transaction to end.
            if (db != null){
                db.endTransaction();
            }
        }
        // Returns null if the query threw SQLException. The caller owns the returned cursor and
        // closes it.
        return cursor;

    }

    public Cursor queryByGid(long gid) {
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = helper.getReadableDatabase();
            // gid is bound as an argument, and only booktype 1 and 2 rows match.
            cursor = db.rawQuery("select * from searchboxdownload where " + BookColumn.gid.name() + " = ? and " + BookColumn.booktype.name() + " in (1,2)" + buildUidFilter(), new String[]{String.valueOf(gid)});
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return cursor;
    }

    public void save(final BookInfo bookInfo) {
        // The flag is set before the task is queued, so it is already true while the save is still
        // pending.
        dataChanged = true;
        runOnDbThread(new SaveBookTask(this, bookInfo), new SaveBookCallback(this));
    }

    /**
     * 返回 booktype 为 0、1、4、5 且 gid 大于 0 的记录
     *
     * @return 查询结果，出错时可能为 null
     */
    public Cursor queryUnfinished() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery("select * from searchboxdownload where " + BookColumn.booktype.name() + " in ( 0,1,4,5) AND " + BookColumn.gid.name() + " > 0" + buildUidFilter(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null){
                db.endTransaction();
            }
        }
        return cursor;
    }

    public Cursor queryAndTrackByGid(long gid) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.query("searchboxdownload", null, BookColumn.gid.name() + " = ?" + buildUidFilter(), new String[]{String.valueOf(gid)}, null, null, null);
            // Only this query records its cursor in openCursors.
            openCursors.add(cursor);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null){
                db.endTransaction();
            }
        }
        return cursor;
    }

    public final Cursor queryWithSelection(String where, String[] args) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            // An empty or null where falls back to the user filter alone, which has no
            // placeholders, so args must then hold no values. Otherwise the uid filter is appended
            // to the caller's where.
            cursor = db.query("searchboxdownload", null, TextUtils.isEmpty(where) ? buildUserFilter() : where + buildUidFilter(), args, null, null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null){
                db.endTransaction();
            }
        }
        return cursor;
    }

    public void updateBookNeedNew(long gid, int state) {
       try {
           dataChanged = true;
           String where = BookColumn.gid.name() + "=? " + buildUidFilter();
           String[] args = new String[]{String.valueOf(gid)};
           SQLiteDatabase db = helper.getWritableDatabase();
           ContentValues values = new ContentValues();
           values.put(BookColumn.bookneednew.name(), state);
           // Runs on the calling thread. Failures are printed and ignored.
           db.update("searchboxdownload", values, where, args);
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    public void updateDownloadStatus(final long currentTimeMillis, final long bookGid) {
        dataChanged = true;
        StringBuilder builder = new StringBuilder();
        // Yields "gid=? AND (booktype = 1 OR booktype = 2)" before toWhereClause processes it.
        String where = ClauseBuilder.toWhereClause(this, ClauseBuilder.appendColumn(BookColumn.gid, builder, "=? AND (")
                .append(BookColumn.booktype.name()).append(" = ").append(1)
                .append(" OR ").append(BookColumn.booktype.name()).append(" = ").append(2).append(")"));
        runOnDbThread(new BookAccessUpdateOp(this, currentTimeMillis, where,
                new String[]{String.valueOf(bookGid)}), null);
    }

    /**
     * Adds 100 to the booktype of rows whose booktype is negative
     * and whose gid matches.
     *
     * @param gid gid of books to update
     */
    public void bumpBookTypeForGid(Long gid) {
        dataChanged = true;
        try {
            final SQLiteDatabase db = helper.getWritableDatabase();
            // gid is concatenated, not bound. A null Long becomes "gid = null", which matches no
            // row in SQL. Example: booktype -99 becomes 1, and -100 becomes 0.
            db.execSQL(new StringBuffer().append("UPDATE ")
                    .append("searchboxdownload")
                    .append(" SET ")
                    .append(BookColumn.booktype)
                    .append(" = ")
                    .append(BookColumn.booktype)
                    .append(" + ")
                    .append(100)
                    .append(" WHERE ")
                    .append(BookColumn.booktype)
                    .append(" < 0 AND ")
                    .append(BookColumn.gid)
                    .append(" = ")
                    .append(gid).toString());

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void removeByTxtId(final String txtId) {
        dataChanged = true;
        StringBuilder builder = new StringBuilder();
        String where = ClauseBuilder.toWhereClause(this, ClauseBuilder.appendColumn(BookColumn.txtid, builder, "=? "));
        runOnDbThread(new BookDeleteOp(this, where, new String[]{String.valueOf(txtId)}), null);

    }

    public void updateFileInfo(final String fileName, final String filePath, final String fileSize, final long gid) {
        dataChanged = true;
        StringBuilder builder = new StringBuilder();
        // Combined with the next step, this gives "download_id >=0  AND gid=?  AND (booktype = 1
        // OR booktype = 0)".
        StringBuilder downloadBuilder = ClauseBuilder.appendColumn(BookColumn.download_id, builder, " >=0  AND ");
        String where = ClauseBuilder.toWhereClause(this, ClauseBuilder.appendColumn(BookColumn.gid, downloadBuilder, "=?  AND (")
                .append(BookColumn.booktype.name()).append(" = ").append(1)
                .append(" OR ").append(BookColumn.booktype.name()).append(" = ").append(0).append(")"));
        runOnDbThread(new UpdateTracedProgressTask(this, fileName, filePath, fileSize, where,
                new String[]{String.valueOf(gid)}), null);

    }


    public void updateProgress(final String fileDir, final String fileSize, final String fileUrl, final long gid, final float percent, final String medium) {
        dataChanged = true;
        // With the gid column appended, this gives "booktype = 2 AND gid=? ".
        StringBuilder builder = new StringBuilder().append(BookColumn.booktype.name()).append(" = ").append(2).append(" AND ");
        String where = ClauseBuilder.toWhereClause(this, ClauseBuilder.appendColumn(BookColumn.gid, builder, "=? "));
        runOnDbThread(new UpdateProgressTransaction(this, fileDir, fileSize, fileUrl, percent, medium, where,
                new String[]{String.valueOf(gid)}), null);
    }

    public void removeBatch(final List<BookInfo> importBooks, final List<Long> localBookItems, final List<BookInfo> booksToRestore) {
        dataChanged = true;
        // When all three lists are null or empty, no task is queued, though dataChanged is still
        // set above.
        if ((importBooks == null || importBooks.isEmpty())
                && (localBookItems == null || localBookItems.isEmpty())
                && (booksToRestore == null || booksToRestore.isEmpty())) {
        } else {
            runOnDbThread(new ShelfBatchTask(this, importBooks, localBookItems, booksToRestore), null);
        }
    }

    public final Cursor queryBookTypeOne() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery("select * from searchboxdownload where " + BookColumn.booktype.name() + " = ?" + buildUidFilter(), new String[]{String.valueOf(1)});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null){
                db.endTransaction();
            }
        }
        return cursor;


    }
    public final String emptyIfNull(String key) {
        // Both null and "" give "".
        return TextUtils.isEmpty(key) ? "" : key;
    }

    public String buildUserFilter() {
        String uid = NovelUtility.getCurrentUser();
        // An "anonymous" current user is swapped for the stored uid, so the filter matches that
        // uid's rows and the anonymous rows.
        if (TextUtils.equals(uid, "anonymous")) {
            uid = NovelPrefs.getUid();
        }
        // sqlEscapeString quotes the uid. A null uid becomes the text 'null' through
        // String.valueOf.
        return BookColumn.uid.name() + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(uid)) + " OR " + BookColumn.uid.name() + " = 'anonymous'";
    }

    public void updateReadTime(long bookGid) {
        dataChanged = true;
        // Runs synchronously on the calling thread, unlike save, and exceptions reach the caller.
        SQLiteDatabase db = helper.getWritableDatabase();
        String where =  BookColumn.gid.name() + "=? " ;
        String[] args = new String[]{String.valueOf(bookGid)};
        ContentValues values = new ContentValues();
        values.put(BookColumn.bookreadtime.name(), System.currentTimeMillis());
        db.update("searchboxdownload", values, where, args);
    }

}
