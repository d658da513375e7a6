package app.db.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import app.novel.discovery.ui.NovelLog;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.promo.model.DownloadItem;
import app.novel.core.reader.model.ShelfBookRecord;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.promo.model.BookRecord;
import app.reader.core.bridge.download.ProviderContract;
import app.reader.core.bridge.download.ResolverHolder;
import app.util.text.builder.Builders;
import app.common.util.CursorCloser;
import lib.novel.data.db.column.NovelColumn;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBoxDownloadDao {
    public static final String[] projection = {"_id", "title", "mimetype", "total_bytes", "status", "current_bytes",
            "lastmod", "_data", "extra_info"};
    public static SearchBoxDownloadDao instance;
    public boolean dataChanged = false;
    public SQLiteOpenHelper helper;
    public ResolverHolder cache;
    public SQLiteOpenHelper readHelper;
    public List<Cursor> openCursors = new ArrayList<Cursor>();

    /**
     * Returns "" when there is no row or an error occurs. queryExtraInfo returns null in the same
     * cases, so callers must handle both.
     */
    public synchronized String getExtraInfo(long gid) {
        String result = "";
        Cursor c = null;
        try {
            c = queryByGid(gid);
            if (c != null && c.moveToFirst()) {
                result = c.getString(c.getColumnIndex("extra_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.close(c);
        }
        return result;
    }

    public synchronized String queryExtraInfo(String gids) {
        String result = null;
        Cursor c = null;
        try {
            // gids is bound as a single _id value, not as a list.
            String[] gid = {gids};
            c = NovelRuntime.getAppContext().getContentResolver().query(ProviderContract.contentUri, new String[]{"extra_info"},
                    "_id= ?", gid, null);
            if (c != null && c.moveToFirst()) {
                result = c.getString(c.getColumnIndex("extra_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.close(c);
        }
        return result;
    }


    /**
     * Returns null when the provider has no row for gid or the query fails.
     */
    public synchronized String getFilePath(String gid) {
        String result = null;
        Cursor c = null;
        try {
            String[] gids = {gid};
            c = NovelRuntime.getAppContext().getContentResolver().query(ProviderContract.contentUri, new String[]{"_data"},
                    "_id= ?", gids, null);
            if (c != null && c.moveToFirst()) {
                result = c.getString(c.getColumnIndex("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.close(c);
        }
        return result;
    }

    /**
     * The update runs later on the db thread with booktype 1. This method returns before the write
     * happens.
     */
    public void addBook(BookInfo bookInfo) {
        this.dataChanged = true;
        this.dataChanged = true;
        runOnDbThread(new UpdateDownloadInfoTask(this, bookInfo, 1), null);
    }

    /**
     * Builds one "(download_id = ? AND booktype = 1)" group per id, joined by OR, so callers must
     * bind exactly count args. For count 2 the result is "((download_id = ?  AND booktype = 1)OR
     * (download_id = ?  AND booktype = 1))". Callers pass count of at least 1, since 0 yields only
     * "()".
     */
    public static String buildIdsWhereClause(int count) {
        StringBuilder wc = new StringBuilder();
        wc.append("(");
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                wc.append("OR ");
            }
            wc.append("(");
            wc.append(NovelColumn.download_id.name());
            wc.append(" = ? ");
            wc.append(" AND ");
            wc.append(NovelColumn.booktype.name());
            wc.append(" = 1");
            wc.append(")");
        }
        wc.append(")");
        // The built clause is logged only when debug is enabled.
        if(NovelRuntime.debugEnabled){
            Log.d("NovelSqlOperator", Builders.of("getWhereClauseForIds ").append(wc.toString()).toString());
        }

        return wc.toString();
    }

    /**
     * Writes through the caller's db directly, not via runOnDbThread. Only rows whose gid matches
     * and whose booktype is 1 or 2 are updated.
     */
    public static void updateSearchBoxRecord(final SearchBoxDownloadDao searchBoxDownloadDao, final SQLiteDatabase db, BookInfo bookInfo, int booktype) {
        searchBoxDownloadDao.dataChanged = true;
        StringBuilder builder = new StringBuilder();
        String whereClause = Builders.whereClause(searchBoxDownloadDao,
                Builders.appendColumn(NovelColumn.gid, builder, "=? AND (").append(NovelColumn.booktype.name()).append(" = ")
                        .append(1).append(" OR ").append(NovelColumn.booktype.name()).append(" = ").append(2).append(")"));
        String[] whereArgs = {String.valueOf(bookInfo.gId)};
        ContentValues values = searchBoxDownloadDao.toContentValues(bookInfo);
        // A booktype of -1 keeps the stored value.
        if (booktype != -1) {
            values.put(NovelColumn.booktype.name(), booktype);
        }
        values.put(NovelColumn.contenttype.name(), bookInfo.contentType);
        // An empty downloadInfo never overwrites the stored one.
        if (!TextUtils.isEmpty(bookInfo.downloadInfo)) {
            values.put(NovelColumn.bookdownloadinfo.name(), bookInfo.downloadInfo);
        }
        // Stamps the current uid and an "add" operation with the current time, so cloud sync
        // treats the row as added.
        values.put(NovelColumn.uid.name(), NovelUtility.currentUid());
        values.put(NovelColumn.operatestatus.name(), "add");
        values.put(NovelColumn.operatetime.name(), System.currentTimeMillis());
        NovelLog.logDebugWithTag("NovelCloudSync", "add novel(onlineNT to online): " + System.currentTimeMillis());
        db.update("searchboxdownload", values, whereClause, whereArgs);
    }

    /**
     * If a record for the gid exists, the info task runs and autoDownloadTask follows it on the db
     * thread. For a new record in batch mode, the auto download also waits for the save. Otherwise
     * it runs at once on the calling thread without waiting for the save. The cursor is closed in
     * finally, including on the early return.
     */
    public synchronized void insertOrUpdateBook(final BookInfo bookInfo, final boolean isBatch, final boolean from) {
        dataChanged = true;
        Cursor c = queryBookByGid(bookInfo.gId);
        try {
            final AutoDownloadTask autoDownloadTask = new AutoDownloadTask(this, bookInfo, from);
            if (c != null && c.getCount() != 0) {
                this.dataChanged = true;
                runOnDbThread(new InsertDownloadInfoTask(this, bookInfo, 1), autoDownloadTask);
                return;
            }
            BookSaveOp bookSaveOp = new BookSaveOp(this, bookInfo, from);
            if (isBatch) {
                runOnDbThread(bookSaveOp, autoDownloadTask);
            } else {
                runOnDbThread(bookSaveOp, null);
                autoDownloadTask.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.close(c);
        }
    }

    /**
     * 插入当前书籍（若该书籍记录不存在则插入）
     */
    public void insertBookIfAbsent(final BookInfo bookInfo) {
        this.dataChanged = true;
        Cursor c = queryBookByGid(bookInfo.gId);
        try {
            if (c != null && c.getCount() != 0) {
                return;
            }
            this.runOnDbThread(new BookInsertOp(this, bookInfo), null);
        } finally {
            CursorCloser.close(c);
        }
    }


    /**
     * 用于删除下载书架中的书籍
     */
    public void deleteBooks(final List<Long> ids, final boolean fromCloudSync, final boolean fromDownload) {
        this.dataChanged = true;
        if (ids != null && ids.size() != 0) {
            final List<BookRecord> deleteBooks = new ArrayList<>();
            String[] whereArgs = new String[0];
            Map<Long, ShelfBookRecord> onLines = new HashMap<>();
            Cursor c = query2(null, whereArgs);
            try {
                if (c != null && c.getCount() > 0) {
                    int colgId = c.getColumnIndex(NovelColumn.gid.name());
                    int booktype = c.getColumnIndex(NovelColumn.booktype.name());
                    int bookcoverurl = c.getColumnIndex(NovelColumn.bookcoverurl.name());
                    int bookname = c.getColumnIndex(NovelColumn.bookname.name());
                    int bookneednewtime = c.getColumnIndex(NovelColumn.bookneednewtime.name());
                    int booknewchapter = c.getColumnIndex(NovelColumn.booknewchapter.name());
                    int bookupdatetime = c.getColumnIndex(NovelColumn.bookupdatetime.name());
                    int viewposition = c.getColumnIndex(NovelColumn.viewposition.name());
                    int booksrc = c.getColumnIndex(NovelColumn.booksrc.name());
                    int bookdownloadinfo = c.getColumnIndex(NovelColumn.bookdownloadinfo.name());
                    int is_read = c.getColumnIndex(NovelColumn.is_read.name());
                    int viewprogress = c.getColumnIndex(NovelColumn.viewprogress.name());
                    int bookauthor = c.getColumnIndex(NovelColumn.bookauthor.name());
                    int bookneednew = c.getColumnIndex(NovelColumn.bookneednew.name());
                    int bookcurrentchapter = c.getColumnIndex(NovelColumn.bookcurrentchapter.name());
                    int bookreadtime = c.getColumnIndex(NovelColumn.bookreadtime.name());
                    int bookaccesstime = c.getColumnIndex(NovelColumn.bookaccesstime.name());
                    int lastcid = c.getColumnIndex(NovelColumn.lastcid.name());
                    int lastchapter = c.getColumnIndex(NovelColumn.lastchapter.name());
                    int attachment = c.getColumnIndex(NovelColumn.attachment.name());
                    int bookfree = c.getColumnIndex(NovelColumn.bookfree.name());
                    int txtid = c.getColumnIndex(NovelColumn.txtid.name());
                    int uid = c.getColumnIndex(NovelColumn.uid.name());
                    int operatestatus = c.getColumnIndex(NovelColumn.operatestatus.name());
                    int operatetime = c.getColumnIndex(NovelColumn.operatetime.name());
                    int currentcid = c.getColumnIndex(NovelColumn.currentcid.name());
                    int chapterprogress = c.getColumnIndex(NovelColumn.chapterprogress.name());
                    // getCount() > 0 was checked, so moveToFirst succeeds and the do-while reads
                    // at least one row.
                    c.moveToFirst();
                    do {
                        ShelfBookRecord BookRecord;
                        int booktype2 = c.getInt(booktype);
                        // Rows with booktype 0 become DownloadItem. All other booktypes become
                        // BookInfo, which also carries booksrc and bookcurrentchapter.
                        if (booktype2 == 0) {
                            // The boolean argument is true whenever is_read holds anything other
                            // than 1.
                            BookRecord = new DownloadItem(c.getLong(colgId), booktype2,
                                    c.getString(bookname), c.getInt(bookneednewtime), c.getString(booknewchapter), c.getString(bookcoverurl),
                                    c.getLong(bookupdatetime), c.getString(viewposition), (c.getInt(is_read) == 1 ? 0 : 1) != 0,
                                    c.getFloat(viewprogress), c.getString(bookauthor),
                                    c.getInt(bookneednew), c.getLong(bookreadtime),
                                    c.getLong(bookaccesstime), c.getString(bookdownloadinfo),
                                    c.getString(lastcid), c.getString(lastchapter),
                                    c.getString(attachment), c.getString(bookfree),
                                    c.getString(txtid), c.getString(uid),
                                    c.getString(operatestatus), c.getLong(operatetime),
                                    c.getString(currentcid), c.getFloat(chapterprogress));
                        } else {
                            BookRecord = new BookInfo(c.getLong(colgId), booktype2,
                                    c.getString(bookname), c.getInt(bookneednewtime),
                                    c.getString(booknewchapter), c.getString(bookcoverurl),
                                    c.getLong(bookupdatetime), c.getString(booksrc),
                                    c.getString(viewposition), (c.getInt(is_read) == 1 ? 0 : 1) != 0,
                                    c.getFloat(viewprogress), c.getString(bookauthor),
                                    c.getInt(bookneednew), c.getString(bookcurrentchapter),
                                    c.getLong(bookreadtime), c.getLong(bookaccesstime),
                                    c.getString(bookdownloadinfo), c.getString(lastcid),
                                    c.getString(lastchapter), c.getString(attachment),
                                    c.getString(bookfree), c.getString(txtid),
                                    c.getString(uid), c.getString(operatestatus),
                                    c.getLong(operatetime), c.getString(currentcid),
                                    c.getFloat(chapterprogress));
                        }
                        onLines.put(BookRecord.gId, BookRecord);
                    } while (c.moveToNext());
                }
            } catch (Exception e2) {
                if (NovelRuntime.debugEnabled) {
                    e2.printStackTrace();
                }
            } finally {
                CursorCloser.close(c);
            }
            for (Long id : ids) {
                BookRecord BookInfo2 = onLines.get(id);
                if (BookInfo2 != null) {
                    BookInfo2.operateStatus = "del";
                    BookInfo2.operateTime = System.currentTimeMillis();
                    deleteBooks.add(BookInfo2);
                }
            }
            ShelfSyncCallback shelfSyncCallback = new ShelfSyncCallback(this, fromCloudSync, deleteBooks);
            runOnDbThread(new BatchDeleteTransaction(this, ids, fromDownload), shelfSyncCallback);
        }
    }

    /**
     * attachment is a "_"-separated list of gids. Those ids are removed first, then the book's own
     * downloadId.
     */
    public void deleteBook(boolean fromCloudSync, long gid) {
        this.dataChanged = true;
        BookRecord book = findByGid(gid);
        String attachment = book.attachment;
        if (!TextUtils.isEmpty(attachment)) {
            String[] gs = attachment.split("_");
            long[] gids = new long[gs.length];
            for (int i = 0; i < gs.length; i++) {
                gids[i] = NovelUtility.parseGid(gs[i]);
            }
            if (gids.length > 0) {
                removeByIds(fromCloudSync, gids);
            }
        }
        removeByIds(fromCloudSync, book.downloadId);
    }

    /**
     * Order is: read paths, clear cached entries, delete files on the calling thread, then
     * schedule the row deletion on the db thread. Null or empty ids only set dataChanged. The
     * cursor is closed on both the normal path and the throw path.
     */
    public void deleteByIds(boolean isNeedDeleteFile, long... ids) {
        this.dataChanged = true;
        Cursor cursor = null;
        if (ids != null) {
            if (ids.length != 0) {
                try {
                    ArrayList<String> filePaths = new ArrayList<String>();
                    if (isNeedDeleteFile) {
                        // One placeholder per id, in the same order as selectionArgs. For ids {5,
                        // 9} this builds "(_id = ? OR _id = ? )" with args {"5", "9"}.
                        StringBuilder sb = new StringBuilder();
                        sb.append("(");
                        for (int i = 0; i < ids.length; i++) {
                            if (i > 0) {
                                sb.append("OR ");
                            }
                            sb.append("_id");
                            sb.append(" = ? ");
                        }
                        sb.append(")");
                        String[] selectionArgs = new String[ids.length];
                        for (int i2 = 0; i2 < ids.length; i2++) {
                            selectionArgs[i2] = Long.toString(ids[i2]);
                        }

                        cursor = NovelRuntime.getAppContext().getContentResolver().query(ProviderContract.contentUri, new String[]{"_data"},
                                sb.toString(), selectionArgs, null);
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            // File paths are read before any row is removed, because once the
                            // delete task runs the _data column can no longer be looked up for
                            // these ids.
                            filePaths.add(cursor.getString(cursor.getInt(cursor.getColumnIndex("_data"))));
                            cursor.moveToNext();
                        }
                    } else {
                        cursor = null;
                    }

                    // clean is only called when cache.resolverHolder is set.
                    if (cache.resolverHolder != null) {
                        cache.resolverHolder.clean(ids);
                    }
                    if (isNeedDeleteFile) {
                        for(int i = 0; i < filePaths.size(); ++i) {
                            String fileName = filePaths.get(i);
                            if (fileName != null) {
                                File file = new File(fileName);
                                // The exists() check keeps already-missing files from being
                                // reported. A failed delete is only logged, and only in debug
                                // builds.
                                if (file.exists() && !file.delete() && NovelRuntime.debugEnabled) {
                                    Log.v("NovelSqlOperator", "delete file failed");
                                }
                            }
                        }
                    }

                    this.dataChanged = true;
                    if (ids.length != 0) {
                        this.runOnDbThread(new DeleteDownloadedGroupsTask(this, ids), null);
                    }

                } catch (Throwable th2) {
                    CursorCloser.close(cursor);
                    throw th2;
                }
            }
        }
        CursorCloser.close(cursor);
    }

    /**
     * Each gid becomes "(gid = ? )", joined by OR. For two gids the clause is "((gid = ? )OR (gid
     * = ? ))". whereArgs comes from the same ids in the same order, so counts always match.
     */
    public void deleteByGids(long... ids) {
        this.dataChanged = true;
        if (ids == null || ids.length == 0) {
            return;
        }
        StringBuilder whereClauseBuilder = new StringBuilder();
        StringBuilder clause = new StringBuilder();
        clause.append("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                clause.append("OR ");
            }
            clause.append("(");
            clause.append(NovelColumn.gid.name());
            clause.append(" = ? ");
            clause.append(")");
        }
        clause.append(")");
        if (NovelRuntime.debugEnabled) {
            Log.d("NovelSqlOperator", Builders.of("getWhereClauseForgIds ").append(clause.toString()).toString());
        }
        String whereClause = Builders.whereClause(this, whereClauseBuilder.append(clause.toString()));
        String[] whereArgs = toStringArray(ids);
        runOnDbThread(new DeleteSearchBoxTask(this, whereClause, whereArgs), null);
    }

}
