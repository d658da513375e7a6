package app.db.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.reader.core.bridge.download.ProviderContract;
import app.reader.core.bridge.download.ResolverHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.shelf2.BookShelfManager;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import app.promo.model.DownloadItem;
import app.search.novel.util.file.NotificationIdUtils;
import common.util.db.cursor.CursorCloser;
import com.novel.reader.db.table.BookColumn;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads completed novel downloads from the download provider and book rows from the
 * searchboxdownload table. Every method catches its errors and returns whatever list it has built
 * so far, possibly empty, instead of throwing.
 */
public class SearchBoxDownloadDao {
    public static SearchBoxDownloadDao instance;

    // 已完成列表
    public static final String[] projection = {"_id", "title", "mimetype", "total_bytes", "status", "current_bytes", "lastmod",
            "_data", "extra_info"};
    public List<Cursor> cursors = new ArrayList<>();
    public boolean stateFlag = false;
    public SQLiteOpenHelper openHelper;
    public SQLiteOpenHelper helper;
    public ResolverHolder resolverHolder;

    public ArrayList<DownloadItem> loadCompletedDownloads() {
        ArrayList<DownloadItem> completedDownloads = new ArrayList<>();
        // These bind in order to the status, is_visible_in_downloads_ui and deleted placeholders,
        // so rows whose deleted value is 1 are excluded.
        String[] selectionArgs = new String[]{
                String.valueOf(200),
                String.valueOf(1),
                String.valueOf(1)
        };
        String orderBy = "lastmod DESC";

        Cursor cursor = null;
        try {
            cursor = NovelRuntime.getAppContext().getContentResolver().query(ProviderContract.contentUri, projection,
                    "status= ? AND is_visible_in_downloads_ui= ? AND deleted!= ?",
                    selectionArgs, orderBy);
            // The do/while reads a row before it ever calls moveToNext, so this count check is
            // what keeps an empty cursor from being read.
            if (null != cursor && cursor.getCount() > 0) {
                int idColumn = cursor.getColumnIndex("_id");
                int mimeTypeColumn = cursor.getColumnIndex("mimetype");
                int totalSizeColumn = cursor.getColumnIndex("total_bytes");
                int filePathColumn = cursor.getColumnIndex("_data");
                int titleColumn = cursor.getColumnIndex("title");
                int dateColumn = cursor.getColumnIndex("lastmod");
                cursor.moveToFirst();
                String novelName = null;
                do {
                    String mimeType = cursor.getString(mimeTypeColumn);
                    novelName = cursor.getString(titleColumn);
                    // Only rows whose normalized title and mime type classify as 6 become items;
                    // every other download is skipped without a trace.
                    if (6 == NotificationIdUtils.classify(NotificationIdUtils.normalize(novelName), mimeType)) {
                        DownloadItem item = new DownloadItem();
                        long downloadID = cursor.getLong(idColumn);
                        Cursor searchBoxCursor = null;
                        // A failure here drops only this one download, because the item is added
                        // last; the outer loop carries on with the next row.
                        try {
                            searchBoxCursor = queryByDownloadId(downloadID);
                            if (null != searchBoxCursor && searchBoxCursor.moveToFirst()) {
                                // If a BookColumn is missing from this cursor, getColumnIndex
                                // returns -1 and the read below throws, so the download is left
                                // out of the result.
                                int prColumn = searchBoxCursor.getColumnIndex(BookColumn.viewprogress.name());
                                int positionColumn = searchBoxCursor.getColumnIndex(BookColumn.viewposition.name());
                                int searchboxGidColumn = searchBoxCursor.getColumnIndex(BookColumn.gid.name());
                                int searchboxAuthorColumn = searchBoxCursor.getColumnIndex(BookColumn.bookauthor.name());
                                int searchboxCoverColumn = searchBoxCursor.getColumnIndex(BookColumn.bookcoverurl.name());
                                int searchboxCcidColumn = searchBoxCursor.getColumnIndex(BookColumn.bookfree.name());
                                int searchboxTxtColumn = searchBoxCursor.getColumnIndex(BookColumn.txtid.name());
                                item.readProgress = searchBoxCursor.getFloat(prColumn);
                                item.readPosition = searchBoxCursor.getString(positionColumn);
                                item.gid = searchBoxCursor.getLong(searchboxGidColumn);
                                item.author = searchBoxCursor.getString(searchboxAuthorColumn);
                                item.coverUrl = searchBoxCursor.getString(searchboxCoverColumn);
                                item.bookFree = searchBoxCursor.getString(searchboxCcidColumn);
                                item.txtId = searchBoxCursor.getString(searchboxTxtColumn);
                            } else {
                                // A -1 progress and an empty position stand for a download with no
                                // matching book row; gid, author, cover and the other fields keep
                                // the defaults of DownloadItem.
                                item.readProgress = -1f;
                                item.readPosition = "";
                            }
                            // These fields always come from the download row, whether or not a
                            // book row was found.
                            item.totalSize = cursor.getLong(totalSizeColumn);
                            item.bookName = novelName;
                            item.bookPath = cursor.getString(filePathColumn);
                            item.downloadedTime = cursor.getLong(dateColumn);
                            item.downloadId = downloadID;
                            completedDownloads.add(item);
                        } catch (Exception e) {
                            if (NovelRuntime.debugEnabled) {
                                e.printStackTrace();
                            }
                        } finally {
                            // Closed on every iteration, so at most one inner cursor is open at a
                            // time.
                            CursorCloser.closeQuietly(searchBoxCursor);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Unlike the other handlers, this one prints even when debugging is off; items
            // collected before the failure are still returned.
            e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return completedDownloads;
    }

    public ArrayList<BookInfo> loadShelfBooks() {
        ArrayList<BookInfo> bookInfos = new ArrayList<>();
        Cursor cursor = queryForCloudSync();
        try {
            if (null != cursor && cursor.getCount() > 0) {
                int pkColumn = cursor.getColumnIndex(BookColumn.gid.name());
                int bookTypeColumn = cursor.getColumnIndex(BookColumn.booktype.name());
                int currentCidColumn = cursor.getColumnIndex(BookColumn.currentcid.name());
                int readChapterColumn = cursor.getColumnIndex(BookColumn.bookcurrentchapter.name());
                int readPositionColumn = cursor.getColumnIndex(BookColumn.viewposition.name());
                int readChapterCountColumn = cursor.getColumnIndex(BookColumn.bookneednew.name());
                int readTimeColumn = cursor.getColumnIndex(BookColumn.bookreadtime.name());
                int chapterProgress = cursor.getColumnIndex(BookColumn.chapterprogress.name());
                int readProgress = cursor.getColumnIndex(BookColumn.viewprogress.name());
                //数据操作状态（del 表示逻辑删除）
                int operateStatusIndex = cursor.getColumnIndex(BookColumn.operatestatus.name());
                //最后数据操作时间
                int operateTimeIndex = cursor.getColumnIndex(BookColumn.operatetime.name());
                cursor.moveToFirst();
                do {
                    BookInfo bookInfo = new BookInfo();
                    bookInfo.gid = cursor.getLong(pkColumn);
                    bookInfo.type = cursor.getInt(bookTypeColumn);
                    bookInfo.currentCid = cursor.getString(currentCidColumn);
                    bookInfo.currentChapter = cursor.getString(readChapterColumn);
                    bookInfo.readPosition = cursor.getString(readPositionColumn);
                    bookInfo.needNew = cursor.getInt(readChapterCountColumn);
                    bookInfo.readTime = cursor.getLong(readTimeColumn);
                    bookInfo.chapterProgress = cursor.getFloat(chapterProgress);
                    bookInfo.readProgress = cursor.getFloat(readProgress);

                    bookInfo.operateStatus = cursor.getString(operateStatusIndex);
                    bookInfo.operateTime = cursor.getLong(operateTimeIndex);

                    // 类型 1 全部保留；类型 2 只保留标记为 del 且 isRecommended 为 false 的；其它类型跳过
                    if (bookInfo.type == 1) {
                    } else if (bookInfo.type == 2) {
                        // TextUtils.equals is false when the status is null, so a type 2 row with
                        // no status is skipped, as is one the shelf manager reports as
                        // recommended.
                        if (!TextUtils.equals(bookInfo.operateStatus, "del") || BookShelfManager.getInstance().isRecommended(bookInfo.gid)) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                    bookInfos.add(bookInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (NovelRuntime.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return bookInfos;
    }

    /**
     * Returns the gid of every row whose booktype and contenttype are both 1, narrowed further by
     * buildUidFilter; the list is empty on any failure.
     */
    public ArrayList<Long> getSearchBoxGids() {
        ArrayList<Long> gids = new ArrayList<> ();
        Cursor cursor = null;
        SQLiteDatabase writeableDatabase = null;
        try {
            writeableDatabase = helper.getReadableDatabase();
            writeableDatabase.beginTransaction();
            // A space is already placed before the uid filter here.
            String sql = "select " + BookColumn.gid.name() + " from searchboxdownload where " + BookColumn.booktype.name() + " = ? AND " + BookColumn.contenttype.name() + " = ? " + buildUidFilter();
            String[] args = new String[] {
                    String.valueOf(1),
                    String.valueOf(1)
            };
            cursor = writeableDatabase.rawQuery(sql, args);
            // If this is not reached, endTransaction in the finally block rolls the transaction
            // back. Only SQLException is caught; any other exception propagates once finally has
            // run.
            writeableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            // The cursor is still null after this, so an empty list is returned.
            e.printStackTrace();
        } finally {
            // Null only when getReadableDatabase failed, and in that case no transaction was
            // begun.
            if (writeableDatabase != null) {
                writeableDatabase.endTransaction();
            }
        }
        try {
            if (null != cursor && cursor.getCount() > 0) {
                int pkColumn = cursor.getColumnIndex(BookColumn.gid.name());
                cursor.moveToFirst();
                do {
                    gids.add(cursor.getLong(pkColumn));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return gids;
    }

    /**
     * Starts from the BookRecord values and adds each optional column only when it has a value, so
     * an unset field leaves its key out of the ContentValues instead of writing null or empty.
     */
    public final ContentValues toBookContentValues(BookInfo bookInfo) {
        ContentValues values = toContentValues((BookRecord)bookInfo);
        // Both times must be positive. abs makes the order irrelevant: latestTime 5000 and
        // updateTime 3000 give 2000, and so do the values swapped.
        if (bookInfo.updateTime > 0 && bookInfo.latestTime > 0)
            values.put(BookColumn.bookneednewtime.name(), Math.abs(bookInfo.latestTime - bookInfo.updateTime));
        if (!TextUtils.isEmpty(bookInfo.source))
            values.put(BookColumn.booksrc.name(), bookInfo.source);
        if (!TextUtils.isEmpty(bookInfo.autoBuy))
            values.put(BookColumn.autobuy.name(), bookInfo.autoBuy);
        if (!TextUtils.isEmpty(bookInfo.extra))
            values.put("extra1", bookInfo.extra);
        return values;
    }

    /**
     * Returns every row with this gid and booktype 0 or 1 within the uid filter, so the list can
     * hold more than one entry; it is empty when there is no match or when an error occurs.
     */
    public ArrayList<BookInfo> queryBooksByGid(long gid) {
        ArrayList<BookInfo> bookItems = new ArrayList<> ();
        Cursor cursor = null;
        SQLiteDatabase writeableDatabase = null;
        try {
            writeableDatabase = helper.getReadableDatabase();
            writeableDatabase.beginTransaction();
            String sql = "select * from searchboxdownload where " + BookColumn.booktype.name() + " in ( 0,1) AND "
                    + BookColumn.gid.name() + " = ?" + buildUidFilter();
            String[] args = new String[] {String.valueOf(gid)};
            cursor = writeableDatabase.rawQuery(sql, args);
            writeableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (writeableDatabase != null) {
                writeableDatabase.endTransaction();
            }
        }
        try {
            if (null != cursor && cursor.getCount() > 0) {
                int pkColumn = cursor.getColumnIndex(BookColumn.gid.name());
                int booktypeColumn = cursor.getColumnIndex(BookColumn.booktype.name());
                int bookcoverurlColumn = cursor.getColumnIndex(BookColumn.bookcoverurl.name());
                int booknameColumn = cursor.getColumnIndex(BookColumn.bookname.name());
                int bookneednewColumn = cursor.getColumnIndex(BookColumn.bookneednewtime.name());
                int booklastchapterColumn = cursor.getColumnIndex(BookColumn.booknewchapter.name());
                int bookupdatetimeColumn = cursor.getColumnIndex(BookColumn.bookupdatetime.name());
                int viewpositionColumn = cursor.getColumnIndex(BookColumn.viewposition.name());
                int loadingUrlColumn = cursor.getColumnIndex(BookColumn.booksrc.name());
                int downloadinfoColumn = cursor.getColumnIndex(BookColumn.bookdownloadinfo.name());
                int isreadColumn = cursor.getColumnIndex(BookColumn.is_read.name());
                int readProgressColumn = cursor.getColumnIndex(BookColumn.viewprogress.name());
                int authorColumn = cursor.getColumnIndex(BookColumn.bookauthor.name());
                int readChapterCountColumn = cursor.getColumnIndex(BookColumn.bookneednew.name());
                int readChapterColumn = cursor.getColumnIndex(BookColumn.bookcurrentchapter.name());
                int readTimeColumn = cursor.getColumnIndex(BookColumn.bookreadtime.name());
                int accessTimeColumn = cursor.getColumnIndex(BookColumn.bookaccesstime.name());
                int lastcidColumn = cursor.getColumnIndex(BookColumn.lastcid.name());
                int lastchapterColumn = cursor.getColumnIndex(BookColumn.lastchapter.name());
                int messageColumn = cursor.getColumnIndex(BookColumn.attachment.name());
                int ccidColumn = cursor.getColumnIndex(BookColumn.bookfree.name());
                int txtColumn = cursor.getColumnIndex(BookColumn.txtid.name());
                int uidColumn = cursor.getColumnIndex(BookColumn.uid.name());
                //数据操作状态（del 表示逻辑删除）
                int operateStatusIndex = cursor.getColumnIndex(BookColumn.operatestatus.name());
                //最后数据操作时间
                int operateTimeIndex = cursor.getColumnIndex(BookColumn.operatetime.name());
                int currentCidColumn = cursor.getColumnIndex(BookColumn.currentcid.name());
                int chapterProgress = cursor.getColumnIndex(BookColumn.chapterprogress.name());
                cursor.moveToFirst();
                do {
                    BookInfo bookInfo = new BookInfo();
                    bookInfo.gid = cursor.getLong(pkColumn);
                    bookInfo.type = cursor.getInt(booktypeColumn);
                    bookInfo.bookName = cursor.getString(booknameColumn);
                    // newCount is read from bookneednewtime, the same column toBookContentValues
                    // fills with the time difference.
                    bookInfo.newCount = cursor.getInt(bookneednewColumn);
                    bookInfo.latestChapter = cursor.getString(booklastchapterColumn);
                    bookInfo.coverUrl = cursor.getString(bookcoverurlColumn);
                    bookInfo.updateTime = cursor.getLong(bookupdatetimeColumn);
                    bookInfo.source = cursor.getString(loadingUrlColumn);
                    bookInfo.readPosition = cursor.getString(viewpositionColumn);
                    // isRead is true for every stored is_read value except 1, including 0 and
                    // null, since getInt returns 0 for null.
                    bookInfo.isRead = cursor.getInt(isreadColumn) != 1;
                    bookInfo.readProgress = cursor.getFloat(readProgressColumn);
                    bookInfo.author = cursor.getString(authorColumn);
                    bookInfo.needNew = cursor.getInt(readChapterCountColumn);
                    bookInfo.currentChapter = cursor.getString(readChapterColumn);
                    bookInfo.readTime = cursor.getLong(readTimeColumn);
                    bookInfo.accessTime = cursor.getLong(accessTimeColumn);
                    bookInfo.downloadInfo = cursor.getString(downloadinfoColumn);
                    bookInfo.lastCid = cursor.getString(lastcidColumn);
                    bookInfo.lastChapter = cursor.getString(lastchapterColumn);
                    bookInfo.attachment = cursor.getString(messageColumn);
                    bookInfo.bookFree = cursor.getString(ccidColumn);
                    bookInfo.txtId = cursor.getString(txtColumn);
                    bookInfo.uid = cursor.getString(uidColumn);
                    bookInfo.operateStatus = cursor.getString(operateStatusIndex);
                    bookInfo.operateTime = cursor.getLong(operateTimeIndex);
                    bookInfo.currentCid = cursor.getString(currentCidColumn);
                    bookInfo.chapterProgress = cursor.getFloat(chapterProgress);
                    bookItems.add(bookInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (NovelRuntime.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return bookItems;
    }
}
