package app.db.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.common.base.text.Logger;
import app.reader.core.bridge.download.ProviderContract;
import app.reader.core.bridge.download.ResolverHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import app.promo.model.DownloadItem;
import app.search.util.concurrent.pool.ThreadPool;
import com.novel.reader.db.table.BookColumn;
import java.util.ArrayList;
import java.util.List;
import support.data.util.io.CursorCloser;

// Data access for the searchboxdownload table: content values, queries, updates and queued database tasks.
public class SearchBoxDownloadDao {
    public static SearchBoxDownloadDao instance;
    /**
     * These provider columns are the ones requested in exists.
     */
    public static final String[] projection = {"_id", "title", "mimetype", "total_bytes", "status", "current_bytes", "lastmod", "_data", "extra_info"};
    public List<Cursor> openCursors = new ArrayList<>();
    public SQLiteOpenHelper helper;
    public ResolverHolder cache;
    /**
     * Every write method sets this flag to true. Nothing in this class resets it.
     */
    public boolean dataChanged = false;
    public SQLiteOpenHelper readHelper;

    /**
     * Only fields holding a real value are put, so an update leaves the other columns untouched.
     * Skipped values are empty strings, non-positive numbers, needNew of -1, chapterProgress of
     * -1.0f, and a null or negative viewProgress.
     */
    public final ContentValues toContentValues(BookRecord book) {
        ContentValues vals = new ContentValues();
        if (!TextUtils.isEmpty(book.author)) {
            vals.put(BookColumn.bookauthor.name(), book.author);
        }
        if (book.bookType > 0) {
            vals.put(BookColumn.booktype.name(), Integer.valueOf(book.bookType));
        }
        if (!TextUtils.isEmpty(book.newChapter)) {
            vals.put(BookColumn.booknewchapter.name(), book.newChapter);
        }
        if (!TextUtils.isEmpty(book.bookName)) {
            vals.put(BookColumn.bookname.name(), book.bookName);
        }
        if (!TextUtils.isEmpty(book.coverUrl)) {
            vals.put(BookColumn.bookcoverurl.name(), book.coverUrl);
        }
        if (book.readTime > 0) {
            vals.put(BookColumn.bookreadtime.name(), Long.valueOf(book.readTime));
        }
        if (book.accessTime > 0) {
            vals.put(BookColumn.bookaccesstime.name(), Long.valueOf(book.accessTime));
        }
        if (book.gid > 0) {
            vals.put(BookColumn.gid.name(), Long.valueOf(book.gid));
        }
        // -1 is the unset marker here, so 0 and other values are still written.
        if (book.needNew != -1) {
            vals.put(BookColumn.bookneednew.name(), Integer.valueOf(book.needNew));
        }
        if (book.updateTime > 0) {
            vals.put(BookColumn.bookupdatetime.name(), Long.valueOf(book.updateTime));
        }
        if (!TextUtils.isEmpty(book.lastCid)) {
            vals.put(BookColumn.lastcid.name(), book.lastCid);
        }
        if (!TextUtils.isEmpty(book.downloadInfo)) {
            vals.put(BookColumn.bookdownloadinfo.name(), book.downloadInfo);
        }
        if (!TextUtils.isEmpty(book.lastChapter)) {
            vals.put(BookColumn.lastchapter.name(), book.lastChapter);
        }
        if (!TextUtils.isEmpty(book.viewPosition)) {
            vals.put(BookColumn.viewposition.name(), book.viewPosition);
        }
        if (book.viewProgress != null && book.viewProgress.floatValue() >= 0.0f) {
            vals.put(BookColumn.viewprogress.name(), book.viewProgress);
        }
        if (!TextUtils.isEmpty(book.free)) {
            vals.put(BookColumn.bookfree.name(), book.free);
        }
        // The uid column is always written with the current user key, even when every other field
        // was skipped.
        vals.put(BookColumn.uid.name(), NovelUtility.getUserKey());
        if (!TextUtils.isEmpty(book.operateStatus)) {
            vals.put(BookColumn.operatestatus.name(), book.operateStatus);
        }
        if (book.operateTime > 0) {
            vals.put(BookColumn.operatetime.name(), Long.valueOf(book.operateTime));
        }
        if (!TextUtils.isEmpty(book.currentCid)) {
            vals.put(BookColumn.currentcid.name(), book.currentCid);
        }
        // This is an exact float compare against the -1.0f unset marker. Any other value,
        // including other negatives, is written.
        if (book.chapterProgress != -1.0f) {
            vals.put(BookColumn.chapterprogress.name(), Float.valueOf(book.chapterProgress));
        }
        if (!TextUtils.isEmpty(book.getCurrentChapter())) {
            vals.put(BookColumn.bookcurrentchapter.name(), book.getCurrentChapter());
        }
        return vals;
    }

    public boolean exists(DownloadItem item) {
        if (item == null) {
            return false;
        }
        // The provider is never queried unless gid is positive and downloadId is non-negative.
        if (item.gid <= 0 || item.downloadId < 0) {
            return false;
        }
        // The arguments follow the placeholder order: _id, status not 200, visible in the
        // downloads UI (1), and deleted not 1.
        String[] whereArgs = {String.valueOf(item.downloadId), String.valueOf(200), String.valueOf(1), String.valueOf(1)};
        Cursor cursor = null;
        try {
            cursor = NovelRuntime.getAppContext().getContentResolver().query(ProviderContract.contentUri, projection, "_id= ? AND status!= ? AND is_visible_in_downloads_ui= ? AND deleted!= ?", whereArgs, null);
            // The result is true only when at least one row matches. The cursor is closed on every
            // path.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                cursor.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor == null) {
                return false;
            }
            cursor.close();
            return false;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return false;
    }

    public BookInfo queryRecord(long gid, boolean isQueryTxt) {
        Cursor cursor = null;
        if (isQueryTxt) {
            SQLiteDatabase db = null;
            try {
                db = this.helper.getReadableDatabase();
                db.beginTransaction();
                // Only rows with a non-negative booktype for this gid are read, and they are
                // limited to the current or anonymous uid.
                cursor = db.rawQuery("select * from searchboxdownload where " + BookColumn.gid.name() + " = ? AND " + BookColumn.booktype.name() + " >=0 " + buildUidFilter(), new String[]{String.valueOf(gid)});
                db.setTransactionSuccessful();
            } catch (SQLException ex) {
                ex.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        } else {
            cursor = queryByGid(gid);
        }
        BookInfo book = null;
        try {
            // When there are no rows the method returns null. When there are several, only the
            // first is read.
            if (cursor != null && cursor.getCount() > 0) {
                int gidIndex = cursor.getColumnIndex(BookColumn.gid.name());
                int booktypeIndex = cursor.getColumnIndex(BookColumn.booktype.name());
                int bookcoverurlIndex = cursor.getColumnIndex(BookColumn.bookcoverurl.name());
                int booknameIndex = cursor.getColumnIndex(BookColumn.bookname.name());
                int bookneednewtimeIndex = cursor.getColumnIndex(BookColumn.bookneednewtime.name());
                int booknewchapterIndex = cursor.getColumnIndex(BookColumn.booknewchapter.name());
                int bookupdatetimeIndex = cursor.getColumnIndex(BookColumn.bookupdatetime.name());
                int viewPositionIndex = cursor.getColumnIndex(BookColumn.viewposition.name());
                int bookSrcIndex = cursor.getColumnIndex(BookColumn.booksrc.name());
                int bookDownLoadInfoIndex = cursor.getColumnIndex(BookColumn.bookdownloadinfo.name());
                int isReadIndex = cursor.getColumnIndex(BookColumn.is_read.name());
                int viewProgressIndex = cursor.getColumnIndex(BookColumn.viewprogress.name());
                int bookauthorIndex = cursor.getColumnIndex(BookColumn.bookauthor.name());
                int bookneednewIndex = cursor.getColumnIndex(BookColumn.bookneednew.name());
                int chapterinfoIndex = cursor.getColumnIndex(BookColumn.bookcurrentchapter.name());
                int bookreadtimeIndex = cursor.getColumnIndex(BookColumn.bookreadtime.name());
                int bookaccesstimeIndex = cursor.getColumnIndex(BookColumn.bookaccesstime.name());
                int lastcidIndex = cursor.getColumnIndex(BookColumn.lastcid.name());
                int lastchapterIndex = cursor.getColumnIndex(BookColumn.lastchapter.name());
                int bookAttachmentIndex = cursor.getColumnIndex(BookColumn.attachment.name());
                int bookFree = cursor.getColumnIndex(BookColumn.bookfree.name());
                int txtid = cursor.getColumnIndex(BookColumn.txtid.name());
                int autobuy = cursor.getColumnIndex(BookColumn.autobuy.name());
                int indexUid = cursor.getColumnIndex(BookColumn.uid.name());
                int operatestatus = cursor.getColumnIndex(BookColumn.operatestatus.name());
                int operatetime = cursor.getColumnIndex(BookColumn.operatetime.name());
                int currenbtcid = cursor.getColumnIndex(BookColumn.currentcid.name());
                int chapterprogress = cursor.getColumnIndex(BookColumn.chapterprogress.name());
                int contenttype = cursor.getColumnIndex(BookColumn.contenttype.name());
                int down_load_id = cursor.getColumnIndex(BookColumn.download_id.name());
                // This column is looked up by a literal name rather than through BookColumn.
                int extra1 = cursor.getColumnIndex("extra1");
                cursor.moveToFirst();
                book = new BookInfo();
                book.gid = cursor.getLong(gidIndex);
                book.bookType = cursor.getInt(booktypeIndex);
                book.bookName = cursor.getString(booknameIndex);
                book.neednewTime = cursor.getInt(bookneednewtimeIndex);
                book.newChapter = cursor.getString(booknewchapterIndex);
                book.coverUrl = cursor.getString(bookcoverurlIndex);
                book.updateTime = cursor.getLong(bookupdatetimeIndex);
                book.src = cursor.getString(bookSrcIndex);
                book.viewPosition = cursor.getString(viewPositionIndex);
                book.isRead = cursor.getInt(isReadIndex) != 1;
                book.viewProgress = cursor.getFloat(viewProgressIndex);
                book.author = cursor.getString(bookauthorIndex);
                book.needNew = cursor.getInt(bookneednewIndex);
                book.currentChapter = cursor.getString(chapterinfoIndex);
                book.readTime = cursor.getLong(bookreadtimeIndex);
                book.accessTime = cursor.getLong(bookaccesstimeIndex);
                book.downloadInfo = cursor.getString(bookDownLoadInfoIndex);
                book.lastCid = cursor.getString(lastcidIndex);
                book.lastChapter = cursor.getString(lastchapterIndex);
                book.attachment = cursor.getString(bookAttachmentIndex);
                book.free = cursor.getString(bookFree);
                book.txtId = cursor.getString(txtid);
                book.autoBuy = cursor.getString(autobuy);
                book.uid = cursor.getString(indexUid);
                book.operateStatus = cursor.getString(operatestatus);
                book.operateTime = cursor.getLong(operatetime);
                book.currentCid = cursor.getString(currenbtcid);
                book.chapterProgress = cursor.getFloat(chapterprogress);
                book.contentType = cursor.getInt(contenttype);
                book.downloadId = cursor.getLong(down_load_id);
                book.extra1 = cursor.getString(extra1);
            }
        } catch (Exception e) {
            if (NovelRuntime.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            // The cursor is closed on every path, including when it is null.
            CursorCloser.close(cursor);
        }
        return book;
    }

    public void deleteRecord(long gid, boolean isDelFile, boolean isFreeBook) {
        this.dataChanged = true;
        BookInfo bookRecord = queryRecord(gid, false);
        if (bookRecord != null) {
            // Only the in-memory copy is marked "del" with the current time. It may be null when
            // no row exists for gid.
            bookRecord.operateStatus = "del";
            bookRecord.operateTime = System.currentTimeMillis();
        }
        ItemCheckTask resetPushTask = new ItemCheckTask(this, isDelFile, bookRecord);
        // The group-flag transaction and the check task go to the runner together, on the database
        // thread.
        runOnDbThread(new SetGroupFlagTask(this, gid, isFreeBook), resetPushTask);
    }

    /**
     * A submit failure is only printed. The caller gets no signal and the write never happens.
     */
    public final void runOnDbThread(SqliteTransaction runnable, Task task) {
        try {
            ThreadPool.submit(new TaskRunner(this, runnable, task), "novel_db_task");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void refreshRecord(long gid, String txtId) {
        this.dataChanged = true;
        BookInfo currentBook = queryBook(gid);
        if (currentBook == null) {
            return;
        }
        // The stored autoBuy is reused. Nothing is written when no record exists for gid.
        insertRecord(gid, currentBook.autoBuy, txtId, currentBook.bookType);
    }

    public void insertRecord(long gid, String autoBuy, String txtId, int bookType) {
        this.dataChanged = true;
        Context context = NovelRuntime.getAppContext();
        // The autoBuy field is filled with the resolved file path, not the autoBuy argument as
        // given.
        String filePath = NovelUtility.resolvePath(context, autoBuy, txtId);
        BookInfo book = new BookInfo();
        book.gid = gid;
        book.bookType = bookType;
        book.autoBuy = filePath;
        updateByGid(book, bookType);
        // A txtId of "0" clears the flag for this gid, after the update has been queued.
        if (TextUtils.equals("0", txtId)) {
            NovelUtility.updateFlag(context, String.valueOf(gid), false);
        }
    }

    /**
     * The caller supplies the database. The update targets rows whose gid equals info.gid.
     */
    public final void updateRecord(SQLiteDatabase database, BookInfo info) {
        this.dataChanged = true;
        StringBuilder sbSelection = new StringBuilder();
        String selection = Logger.buildClause(this, Logger.appendColumnClause(BookColumn.gid, sbSelection, "=? "));
        String[] selectionArgs = {String.valueOf(info.gid)};
        database.update("searchboxdownload", toRecordValues(info), selection, selectionArgs);
    }

    public void saveProgress(String cid, String newChapter, String currentPos, long gid, float viewProgress, String autobuy) {
        this.dataChanged = true;
        // Progress is saved only on rows with booktype 1 and a matching gid. The gid is bound as
        // an argument.
        StringBuilder sbSelection = new StringBuilder().append(BookColumn.booktype.name()).append(" = ").append(1).append(" AND ");
        String selectionStr = Logger.buildClause(this, Logger.appendColumnClause(BookColumn.gid, sbSelection, "=? "));
        runOnDbThread(new ProgressUpdateOp(this, cid, newChapter, currentPos, viewProgress, autobuy, gid, selectionStr, new String[]{String.valueOf(gid)}), null);
    }

    public void updateByGid(BookRecord record, int type) {
        this.dataChanged = true;
        StringBuilder sbSelection = new StringBuilder();
        // The OR terms are wrapped in parentheses so that the gid condition applies to all three
        // booktypes: 1, 2 and 0.
        String selectionSql = Logger.buildClause(this, Logger.appendColumnClause(BookColumn.gid, sbSelection, "=? AND (")
                .append(BookColumn.booktype.name()).append(" = ").append(1)
                .append(" OR ")
                .append(BookColumn.booktype.name()).append(" = ").append(2)
                .append(" OR ")
                .append(BookColumn.booktype.name()).append(" = ").append(0).append(")"));
        // The update runs later on the database thread, so this method returns before the row
        // changes.
        runOnDbThread(new UpdateDownloadInfoTask2(this, record, type, selectionSql, new String[]{String.valueOf(record.gid)}), null);
    }

    public Cursor queryAll() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.helper.getReadableDatabase();
            db.beginTransaction();
            StringBuilder sbSelection = new StringBuilder();
            // gid values of 0 and -1 are left out. For example, 5 and -3 match, but 0 and -1 do
            // not.
            sbSelection.append(BookColumn.gid.name()).append(" > 0");
            sbSelection.append(" or ");
            sbSelection.append(BookColumn.gid.name()).append(" < -1");
            sbSelection.append(buildUidFilter());
            cursor = db.rawQuery("select * from searchboxdownload where " + sbSelection, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }

    /**
     * An empty name gives null. So does a missing readHelper or a SQLException. The name is joined
     * into the SQL as text, so it must be a table name.
     */
    public Cursor queryTable(String table) {
        if (TextUtils.isEmpty(table)) {
            return null;
        }
        Cursor cursor = null;
        try {
            if (this.readHelper != null) {
                cursor = this.readHelper.getReadableDatabase().rawQuery("select * from " + table, null);
            }
        } catch (SQLException e) {
        }
        return cursor;
    }

    public List<BookRecord> listTxtRecords() {
        // In SQL a NULL txtid never satisfies != '', so only rows with a non-empty txtid are
        // listed.
        return queryBooks(BookColumn.txtid.name() + " != ? ", new String[]{""});
    }

    public static void updateBookStatic(SearchBoxDownloadDao dao, SQLiteDatabase database, BookInfo info) {
        dao.updateBook(database, info);
    }

    /**
     * Each value becomes one decimal string, in the same order. For example, {5, -2} becomes {"5",
     * "-2"}, and an empty array gives an empty array.
     */
    public static String[] toStringArray(long[] values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Long.toString(values[i]);
        }
        return result;
    }

    /**
     * The instance is created lazily. It is checked again under the class lock so that concurrent
     * first calls build only one.
     */
    public static SearchBoxDownloadDao getInstance() {
        if (instance == null) {
            synchronized (SearchBoxDownloadDao.class) {
                if (instance == null) {
                    instance = new SearchBoxDownloadDao();
                }
            }
        }
        return instance;
    }

    public static ContentValues toBookValues(SearchBoxDownloadDao dao, BookRecord record) {
        return dao.toContentValues(record);
    }

    public static ContentValues recordValuesOf(SearchBoxDownloadDao dao, BookInfo info) {
        return dao.toRecordValues(info);
    }

    public static void updateRecordStatic(SearchBoxDownloadDao dao, SQLiteDatabase database, BookInfo info) {
        dao.updateRecord(database, info);
    }

    public void enqueueSave(BookInfo bookInfo) {
        // The save is queued on the database thread and runs after this call returns.
        runOnDbThread(new DeleteItemTransaction(this, bookInfo), new NoopTask(this));
    }

    public Cursor queryByDownloadId(long down_load_id) {
        SQLiteDatabase db = null;
        try {
            db = this.helper.getReadableDatabase();
            db.beginTransaction();
            // Only rows with a non-negative download_id and a booktype of 0 or 1 match. A
            // SQLException yields null.
            String selection = BookColumn.download_id.name() + " = ? AND " + BookColumn.download_id.name() + " >=0  AND (" + BookColumn.booktype.name() + " = 1 OR " + BookColumn.booktype.name() + " = 0)";
            selection = selection + buildUidFilter();
            Cursor cursor = db.query("searchboxdownload", null, selection, new String[]{String.valueOf(down_load_id)}, null, null, null);
            db.setTransactionSuccessful();
            return cursor;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    // Limits rows to the current user's uid or to anonymous records.
    public String buildUidFilter() {
        String uid = NovelUtility.getUserKey();
        // The anonymous user key is replaced by the uid stored in prefs. Rows tagged "anonymous"
        // still match through the second term.
        if (TextUtils.equals(uid, "anonymous")) {
            uid = NovelPrefs.getUid();
        }
        StringBuilder sb = Logger.newBuilder(" AND (");
        sb.append(BookColumn.uid.name());
        sb.append(" = '");
        // Single quotes are doubled so the uid sits inside a SQL string literal, e.g. a'b becomes
        // 'a''b'. A null uid becomes the text "null" through String.valueOf.
        sb.append(String.valueOf(uid).replace("'", "''"));
        sb.append("' OR ");
        sb.append(BookColumn.uid.name());
        sb.append(" = '");
        sb.append("anonymous");
        sb.append("')");
        return sb.toString();
    }
}
