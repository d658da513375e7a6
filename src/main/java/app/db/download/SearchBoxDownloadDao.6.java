package app.db.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.novel.reader.db.table.BookColumn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.reader.core.bridge.download.ProviderContract;
import app.reader.core.bridge.download.ResolverHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import app.promo.model.DownloadItem;
import app.promo.model.OfflineInfo;
import novel.task.CloudSync;
import app.novel.discovery.ui.NovelLog;
import app.novel.shelf2.BookShelfManager;
import download.observer.FileCleaner;
import common.util.io.close.CursorCloser;

/**
 * All fields are public. dataChanged is set to true by every delete and insert here and is never
 * reset in this class.
 */
public class SearchBoxDownloadDao {

    public SQLiteOpenHelper helper;
    public SQLiteOpenHelper readHelper;
    public ResolverHolder cache;
    public boolean dataChanged = false;
    public List<Cursor> openCursors = new ArrayList<>();

    /**
     * This always returns a non-null OfflineInfo. Its fields keep their defaults when there is no
     * row, the cursor is null or reading throws. Only the first row is read.
     */
    public OfflineInfo getOfflineInfo(long gid) {
        Cursor cursor = queryByGid(gid);
        OfflineInfo offlineInfo = new OfflineInfo();
        try {
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        int idxOfflineUrl = cursor.getColumnIndex(BookColumn.offlineurl.name());
                        int idxOfflineTime = cursor.getColumnIndex(BookColumn.offlineurltime.name());
                        cursor.moveToFirst();
                        offlineInfo.offlineUrl = cursor.getString(idxOfflineUrl);
                        offlineInfo.offlineUrlTime = cursor.getLong(idxOfflineTime);
                    }
                } catch (Exception e) {
                    if (NovelRuntime.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            CursorCloser.closeSafely(cursor);
        }
        return offlineInfo;
    }

    public void deleteByIds(boolean deleteFile, long... gids) {
        // dataChanged is set before any check, so it becomes true even for a null or empty gids
        // array.
        this.dataChanged = true;
        Cursor cursor = null;
        try {
            if (gids != null && gids.length != 0) {
                List<String> attachments = new ArrayList<>();
                if (deleteFile) {
                    // This builds one placeholder per id joined by OR. For two ids the result is
                    // "(_id = ? OR _id = ? )", with each id passed as a decimal string in
                    // selectionArgs.
                    StringBuilder selection = new StringBuilder();
                    selection.append("(");
                    for (int i = 0; i < gids.length; i++) {
                        if (i > 0) {
                            selection.append("OR ");
                        }
                        selection.append("_id").append(" = ? ");
                    }
                    selection.append(")");
                    String[] selectionArgs = new String[gids.length];
                    for (int i2 = 0; i2 < gids.length; i2++) {
                        selectionArgs[i2] = Long.toString(gids[i2]);
                    }
                    ContentResolver cr = NovelRuntime.getAppContext().getContentResolver();
                    // The _data paths are read before remove(gids) is called, and the files are
                    // deleted only after that call. The file list therefore does not depend on
                    // what remove does to those rows.
                    cursor = cr.query(ProviderContract.contentUri, new String[]{"_data"}, selection.toString(), selectionArgs, null);
                    if (cursor != null) {
                        // On an empty cursor moveToFirst leaves it after the last row, so the loop
                        // body never runs.
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            int attachmentColumn = cursor.getColumnIndex("_data");
                            attachments.add(cursor.getString(cursor.getInt(attachmentColumn)));
                            cursor.moveToNext();
                        }
                    }
                }
                // With no FileCleaner the removal step is skipped, but the collected files are
                // still deleted when deleteFile is set.
                FileCleaner deleter = cache.resolverHolder;
                if (deleter != null) {
                    deleter.remove(gids);
                }
                if (deleteFile) {
                    for (int i3 = 0; i3 < attachments.size(); i3++) {
                        String attachment = attachments.get(i3);
                        if (attachment != null) {
                            File file = new File(attachment);
                            // Missing files are skipped. A failed delete is only logged in debug
                            // builds and the loop goes on with the next path.
                            if (file.exists() && !file.delete() && NovelRuntime.debugEnabled) {
                                Log.v("NovelSqlOperator", "delete file failed");
                            }
                        }
                    }
                }
            }
        } finally {
            CursorCloser.closeSafely(cursor);
        }
    }

    // 本地书籍文件路径
    public String getOfflineFilePath(long gid) {
        BookInfo bookInfo = queryBook(gid);
        // This returns an empty string when there is no book or bookFree equals "1".
        // TextUtils.equals also handles a null bookFree.
        return (bookInfo == null || TextUtils.equals(bookInfo.bookFree, "1")) ? "" : NovelUtility.getLocalBookPath(NovelRuntime.getAppContext(), bookInfo.autoBuy);
    }

    /**
     * This returns null when there is no row, the cursor is null or any read throws. Only the
     * first row is used, and the stack trace is printed whether or not debug is enabled.
     */
    public BookInfo queryBook(long gid) {
        Cursor cursor = null;
        try {
            cursor = queryBookCursor(gid);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            BookInfo b = new BookInfo();
            b.gid = cursor.getLong(cursor.getColumnIndex(BookColumn.gid.name()));
            b.viewProgress = cursor.getFloat(cursor.getColumnIndex(BookColumn.viewprogress.name()));
            b.viewPosition = cursor.getString(cursor.getColumnIndex(BookColumn.viewposition.name()));
            b.bookCurrentChapter = cursor.getString(cursor.getColumnIndex(BookColumn.bookcurrentchapter.name()));
            b.bookType = cursor.getInt(cursor.getColumnIndex(BookColumn.booktype.name()));
            b.bookDownloadInfo = cursor.getString(cursor.getColumnIndex(BookColumn.bookdownloadinfo.name()));
            b.offlineUrl = cursor.getString(cursor.getColumnIndex(BookColumn.offlineurl.name()));
            b.bookFree = cursor.getString(cursor.getColumnIndex(BookColumn.bookfree.name()));
            b.autoBuy = cursor.getString(cursor.getColumnIndex(BookColumn.autobuy.name()));
            b.txtId = cursor.getString(cursor.getColumnIndex(BookColumn.txtid.name()));
            b.bookAuthor = cursor.getString(cursor.getColumnIndex(BookColumn.bookauthor.name()));
            b.bookName = cursor.getString(cursor.getColumnIndex(BookColumn.bookname.name()));
            b.bookCoverUrl = cursor.getString(cursor.getColumnIndex(BookColumn.bookcoverurl.name()));
            b.contentType = cursor.getInt(cursor.getColumnIndex(BookColumn.contenttype.name()));
            b.currentCid = cursor.getString(cursor.getColumnIndex(BookColumn.currentcid.name()));
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            CursorCloser.closeSafely(cursor);
        }
    }

    /**
     * The result is never null. If a row throws partway through, the records read before it are
     * kept and the rest are dropped.
     */
    public final List<BookRecord> queryBooks(String selection, String[] selectionArgs) {
        List<BookRecord> result = new ArrayList<>();
        Cursor cursor = queryCursor(selection, selectionArgs);
        try {
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        // Column indices are resolved once before the loop instead of once per
                        // row.
                        int columnIndexGid = cursor.getColumnIndex(BookColumn.gid.name());
                        int columnIndexBookType = cursor.getColumnIndex(BookColumn.booktype.name());
                        int columnIndexBookCoverUrl = cursor.getColumnIndex(BookColumn.bookcoverurl.name());
                        int columnIndexBookName = cursor.getColumnIndex(BookColumn.bookname.name());
                        int columnIndexBookNeedNewTime = cursor.getColumnIndex(BookColumn.bookneednewtime.name());
                        int columnIndexBookNewChapter = cursor.getColumnIndex(BookColumn.booknewchapter.name());
                        int columnIndexBookUpdateTime = cursor.getColumnIndex(BookColumn.bookupdatetime.name());
                        int columnIndexViewPosition = cursor.getColumnIndex(BookColumn.viewposition.name());
                        int columnIndexBookSrc = cursor.getColumnIndex(BookColumn.booksrc.name());
                        int columnIndexBookDownloadInfo = cursor.getColumnIndex(BookColumn.bookdownloadinfo.name());
                        int columnIndexIsRead = cursor.getColumnIndex(BookColumn.is_read.name());
                        int columnIndexViewProgress = cursor.getColumnIndex(BookColumn.viewprogress.name());
                        int columnIndexBookAuthor = cursor.getColumnIndex(BookColumn.bookauthor.name());
                        int columnIndexBookNeedNew = cursor.getColumnIndex(BookColumn.bookneednew.name());
                        int columnIndexBookCurrentChapter = cursor.getColumnIndex(BookColumn.bookcurrentchapter.name());
                        int columnIndexBookReadTime = cursor.getColumnIndex(BookColumn.bookreadtime.name());
                        int columnIndexBookAccessTime = cursor.getColumnIndex(BookColumn.bookaccesstime.name());
                        int columnIndexLastCid = cursor.getColumnIndex(BookColumn.lastcid.name());
                        int columnIndexLastChapter = cursor.getColumnIndex(BookColumn.lastchapter.name());
                        int columnIndexAttachment = cursor.getColumnIndex(BookColumn.attachment.name());
                        int columnIndexBookFree = cursor.getColumnIndex(BookColumn.bookfree.name());
                        int columnIndexTxtId = cursor.getColumnIndex(BookColumn.txtid.name());
                        int columnIndexUid = cursor.getColumnIndex(BookColumn.uid.name());
                        int columnIndexOperateStatus = cursor.getColumnIndex(BookColumn.operatestatus.name());
                        int columnIndexOperateTime = cursor.getColumnIndex(BookColumn.operatetime.name());
                        int columnIndexCurrentCid = cursor.getColumnIndex(BookColumn.currentcid.name());
                        int columnIndexChapterProgress = cursor.getColumnIndex(BookColumn.chapterprogress.name());
                        // A do-while is used here because getCount() > 0 guarantees moveToFirst
                        // lands on a row.
                        cursor.moveToFirst();
                        boolean moveToNext;
                        do {
                            BookRecord bookRecord;
                            int bookType = cursor.getInt(columnIndexBookType);
                            // booktype 0 yields a DownloadItem, which does not take booksrc or
                            // bookcurrentchapter. Every other type yields a BookInfo.
                            if (bookType == 0) {
                                long gid2 = cursor.getLong(columnIndexGid);
                                String bookName = cursor.getString(columnIndexBookName);
                                long bookNeedNewTime = cursor.getInt(columnIndexBookNeedNewTime);
                                String bookNewChapter = cursor.getString(columnIndexBookNewChapter);
                                String bookCoverUrl = cursor.getString(columnIndexBookCoverUrl);
                                long bookUpdateTime = cursor.getLong(columnIndexBookUpdateTime);
                                String viewPosition = cursor.getString(columnIndexViewPosition);
                                // A row counts as unread unless is_read is exactly 1, so 0 or 2
                                // both give unRead true.
                                boolean unRead = true;
                                if (cursor.getInt(columnIndexIsRead) == 1) {
                                    unRead = false;
                                }
                                Float viewProgress = cursor.getFloat(columnIndexViewProgress);
                                String bookAuthor = cursor.getString(columnIndexBookAuthor);
                                int bookNeedNew = cursor.getInt(columnIndexBookNeedNew);
                                long bookReadTime = cursor.getLong(columnIndexBookReadTime);
                                long bookAccessTime = cursor.getLong(columnIndexBookAccessTime);
                                String bookDownloadInfo = cursor.getString(columnIndexBookDownloadInfo);
                                String lastCid = cursor.getString(columnIndexLastCid);
                                String lastChapter = cursor.getString(columnIndexLastChapter);
                                String attachment = cursor.getString(columnIndexAttachment);
                                String bookFree = cursor.getString(columnIndexBookFree);
                                String txtId = cursor.getString(columnIndexTxtId);
                                String uid = cursor.getString(columnIndexUid);
                                String operateStatus = cursor.getString(columnIndexOperateStatus);
                                long operateTime = cursor.getLong(columnIndexOperateTime);
                                String currentCid = cursor.getString(columnIndexCurrentCid);
                                float chapterProgress = cursor.getFloat(columnIndexChapterProgress);
                                bookRecord = new DownloadItem(gid2, bookType, bookName, bookNeedNewTime, bookNewChapter, bookCoverUrl, bookUpdateTime, viewPosition, unRead, viewProgress, bookAuthor, bookNeedNew, bookReadTime, bookAccessTime, bookDownloadInfo, lastCid, lastChapter, attachment, bookFree, txtId, uid, operateStatus, operateTime, currentCid, chapterProgress);
                            } else {
                                long gid3 = cursor.getLong(columnIndexGid);
                                String bookName2 = cursor.getString(columnIndexBookName);
                                long bookNeedNewTime2 = cursor.getInt(columnIndexBookNeedNewTime);
                                String bookNewChapter2 = cursor.getString(columnIndexBookNewChapter);
                                String bookCoverUrl2 = cursor.getString(columnIndexBookCoverUrl);
                                long bookUpdateTime2 = cursor.getLong(columnIndexBookUpdateTime);
                                String bookSrc = cursor.getString(columnIndexBookSrc);
                                String viewPosition2 = cursor.getString(columnIndexViewPosition);
                                boolean unRead2 = true;
                                if (cursor.getInt(columnIndexIsRead) == 1) {
                                    unRead2 = false;
                                }
                                Float viewProgress2 = cursor.getFloat(columnIndexViewProgress);
                                String bookAuthor2 = cursor.getString(columnIndexBookAuthor);
                                int bookNeedNew2 = cursor.getInt(columnIndexBookNeedNew);
                                String bookCurrentChapter = cursor.getString(columnIndexBookCurrentChapter);
                                long bookReadTime2 = cursor.getLong(columnIndexBookReadTime);
                                long bookAccessTime2 = cursor.getLong(columnIndexBookAccessTime);
                                String bookDownloadInfo2 = cursor.getString(columnIndexBookDownloadInfo);
                                String lastCid2 = cursor.getString(columnIndexLastCid);
                                String lastChapter2 = cursor.getString(columnIndexLastChapter);
                                String attachment2 = cursor.getString(columnIndexAttachment);
                                String bookFree2 = cursor.getString(columnIndexBookFree);
                                String txtId2 = cursor.getString(columnIndexTxtId);
                                String uid2 = cursor.getString(columnIndexUid);
                                String operateStatus2 = cursor.getString(columnIndexOperateStatus);
                                long operateTime2 = cursor.getLong(columnIndexOperateTime);
                                String currentCid2 = cursor.getString(columnIndexCurrentCid);
                                float chapterProgress2 = cursor.getFloat(columnIndexChapterProgress);
                                bookRecord = new BookInfo(gid3, bookType, bookName2, bookNeedNewTime2, bookNewChapter2, bookCoverUrl2, bookUpdateTime2, bookSrc, viewPosition2, unRead2, viewProgress2, bookAuthor2, bookNeedNew2, bookCurrentChapter, bookReadTime2, bookAccessTime2, bookDownloadInfo2, lastCid2, lastChapter2, attachment2, bookFree2, txtId2, uid2, operateStatus2, operateTime2, currentCid2, chapterProgress2);
                            }
                            result.add(bookRecord);
                            moveToNext = cursor.moveToNext();
                        } while (moveToNext);
                    }
                } catch (Exception e) {
                    if (NovelRuntime.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            CursorCloser.closeSafely(cursor);
        }
        return result;
    }

    /**
     * This matches on gid alone, so every row with that gid is updated whatever its booktype.
     */
    public final void updateBook(SQLiteDatabase db2, BookInfo b) {
        String where = BookColumn.gid.name() + "=? ";
        String[] args = {String.valueOf(b.gid)};
        ContentValues values = toContentValues((BookRecord) b);
        // bookneednewtime is recomputed only when both times are positive, e.g. refreshTime 5000
        // and bookUpdateTime 3000 store 2000. Otherwise the entry produced by toContentValues
        // stays as it is.
        if (b.bookUpdateTime > 0L && b.refreshTime > 0L) {
            values.put(BookColumn.bookneednewtime.name(), Long.valueOf(Math.abs(b.refreshTime - b.bookUpdateTime)));
        }
        // ContentValues.put replaces an existing key, so this value wins over any
        // bookcurrentchapter entry from toContentValues.
        values.put(BookColumn.bookcurrentchapter.name(), b.bookCurrentChapter);
        db2.update("searchboxdownload", values, where, args);
    }


    /**
     * This is static and takes the DAO as an argument so it can set dataChanged on it. It returns
     * false only when an exception is thrown, and true even if the update matched no row.
     */
    public static boolean deleteBookById(SearchBoxDownloadDao dao, SQLiteDatabase db2, long gid, boolean shouldClear) {
        dao.dataChanged = true;
        // The where clause matches only rows with booktype 1 and the given gid, so rows of any
        // other type are never touched by this delete. A row already re-marked below to booktype 2
        // no longer matches, and a repeated call updates nothing.
        String where = BookColumn.booktype.name() + " = " + 1 + " AND " + BookColumn.gid.name() + "=? ";
        String[] args = {String.valueOf(gid)};
        try {
            // With an empty getLoginUid the removal goes through CloudSync.removeBook and no
            // update runs here. Otherwise the row is kept, turned into booktype 2 with status
            // "del", and download_id is reset to -1.
            if (TextUtils.isEmpty(NovelUtility.getLoginUid())) {
                CloudSync.removeBook(gid);
            } else {
                ContentValues values = new ContentValues();
                values.put(BookColumn.booktype.name(), Integer.valueOf(2));
                values.put(BookColumn.uid.name(), NovelUtility.getUid());
                values.put(BookColumn.download_id.name(), Integer.valueOf(-1));
                values.put(BookColumn.operatestatus.name(), "del");

                // operatetime is written only when queryRecord finds a record for this gid. Then
                // shouldClear stores 0, otherwise the current time in milliseconds. With no record
                // the column keeps its stored value.
                if (dao.queryRecord(gid, false) != null) {
                    if (shouldClear) {
                        values.put(BookColumn.operatetime.name(), Integer.valueOf(0));
                    } else {
                        values.put(BookColumn.operatetime.name(), Long.valueOf(System.currentTimeMillis()));
                    }
                }


                NovelLog.logDebugWithTag("NovelCloudSync", "delete novel(online to onlineNT): " + System.currentTimeMillis());
                db2.update("searchboxdownload", values, where, args);
                // The recommended flag is cleared only on the update branch, never when
                // CloudSync.removeBook handles the book.
                if (BookShelfManager.getInstance().isRecommended(gid)) {
                    BookShelfManager.getInstance().setRecommended(gid, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void insertBook(SearchBoxDownloadDao dao, SQLiteDatabase db2, BookInfo bookInfo, boolean shouldBack) {
        dao.dataChanged = true;
        try {
            ContentValues values = new ContentValues();
            values.put(BookColumn.autobuy.name(), bookInfo.autoBuy);
            values.put(BookColumn.bookauthor.name(), bookInfo.bookAuthor);
            values.put(BookColumn.booknewchapter.name(), bookInfo.bookNewChapter);
            values.put(BookColumn.bookcurrentchapter.name(), bookInfo.bookCurrentChapter);
            values.put(BookColumn.bookname.name(), bookInfo.bookName);
            values.put(BookColumn.bookcoverurl.name(), bookInfo.bookCoverUrl);
            values.put(BookColumn.gid.name(), Long.valueOf(bookInfo.gid));
            // Unlike updateBook, there is no positivity check here. For example, refreshTime 0 and
            // bookUpdateTime 3000 store 3000.
            values.put(BookColumn.bookneednewtime.name(), Long.valueOf(Math.abs(bookInfo.refreshTime - bookInfo.bookUpdateTime)));
            values.put(BookColumn.bookupdatetime.name(), Long.valueOf(bookInfo.bookUpdateTime));
            values.put(BookColumn.booksrc.name(), bookInfo.bookSrc);
            values.put(BookColumn.bookreadtime.name(), Long.valueOf(bookInfo.bookReadTime));
            values.put(BookColumn.bookaccesstime.name(), Long.valueOf(bookInfo.bookAccessTime));
            // New rows always get booktype 1, the only type that deleteBookById matches, and
            // download_id -1, the same value the delete path writes.
            values.put(BookColumn.booktype.name(), (Integer) 1);
            values.put(BookColumn.contenttype.name(), Integer.valueOf(bookInfo.contentType));
            values.put(BookColumn.viewprogress.name(), bookInfo.viewProgress);
            values.put(BookColumn.viewposition.name(), bookInfo.viewPosition);
            values.put(BookColumn.bookdownloadinfo.name(), bookInfo.bookDownloadInfo);
            values.put(BookColumn.download_id.name(), (Integer) (-1));
            // An empty or null bookFree leaves the column out of the insert instead of writing it.
            if (!TextUtils.isEmpty(bookInfo.bookFree)) {
                values.put(BookColumn.bookfree.name(), bookInfo.bookFree);
            }
            values.put(BookColumn.txtid.name(), bookInfo.txtId);
            String uid = NovelUtility.getUid();
            values.put(BookColumn.uid.name(), uid);
            values.put(BookColumn.operatestatus.name(), "add");
            // shouldBack stamps the current time, otherwise the caller's operateTime is kept as
            // is.
            if (!shouldBack) {
                values.put(BookColumn.operatetime.name(), Long.valueOf(bookInfo.operateTime));
            } else {
                values.put(BookColumn.operatetime.name(), Long.valueOf(System.currentTimeMillis()));
            }
            values.put(BookColumn.currentcid.name(), bookInfo.currentCid);
            values.put(BookColumn.chapterprogress.name(), bookInfo.viewProgress);
            values.put(BookColumn.bookneednew.name(), Integer.valueOf(bookInfo.bookNeedNew));
            values.put("extra1", bookInfo.extra1);
            // insertOrThrow throws when the insert fails. The catch only prints the trace, so
            // callers get no signal, while dataChanged has already been set.
            db2.insertOrThrow("searchboxdownload", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
