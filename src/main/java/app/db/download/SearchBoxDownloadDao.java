/*
 * Reads and writes book records for the novel shelf and its downloads, backed by the
 * searchboxdownload table of SearchBoxNovel.db and by the download rows served at
 * ProviderContract.contentUri. Reads go through cursor builders such as queryByGid,
 * queryWithSelection, queryBookTypeOne and queryForCloudSync, most of which append the current
 * account's uid filter; callers then map each row into a BookInfo, DownloadItem or TxtBookInfo
 * chosen by its booktype. Writes either run at once on the caller's thread or are wrapped in
 * transaction objects and posted through runOnDbThread. The download-list methods join a provider
 * row to its table row through download_id, and most writing methods set the shared dataChanged
 * flag.
 */
package app.db.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import com.novel.reader.db.table.BookColumn;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import app.base.util.log.Logger;
import app.reader.core.bridge.download.ProviderContract;
import app.reader.core.bridge.download.ResolverHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelBridge;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.searchbox.novel.core.impl.NovelComponentImpl;
import app.searchbox.novel.download.util.NotificationIdUtils;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.promo.model.DownloadItem;
import app.searchbox.novel.shelf.data.NovelComponent;
import app.novel.shelf.db.NovelDbHelper;
import app.common.util.CursorCloser;
import android.database.SQLException;
import java.util.HashMap;
import java.util.Map;
import app.player.base.BaseBookInfo;
import app.promo.model.BookRecord;
import android.util.LongSparseArray;
import java.util.HashSet;
import java.util.Set;
import android.content.ContentValues;
import app.novel.shelf2.BookShelfManager;
import java.io.File;
import app.promo.model.OfflineInfo;
import novel.task.CloudSync;
import app.novel.discovery.ui.NovelLog;
import download.observer.FileCleaner;
import app.novel.reader.NovelPrefs;
import novel.shelf.util.NovelShelfUtils;
import sdk.core.story.support.model.TxtBookInfo;
import android.database.DatabaseUtils;

/**
 * 搜索框下载 DB 的 Dao 文件
 */
public class SearchBoxDownloadDao {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static SearchBoxDownloadDao instance;
    /**
     * Provider columns fetched by queryDownloads, loadCompletedDownloads and exists; a column that
     * queryDownloads reads by name must be listed here, or getColumnIndex finds no column for it.
     */
    public static final String[] projection = {"_id", "title", "mimetype", "total_bytes", "status", "current_bytes", "lastmod",
            "_data", "extra_info"};
    /**
     * Both helper fields hold the same NovelDbHelper once the constructor has run; findByGid and
     * queryTable read through readHelper, and every other method here goes through helper.
     */
    public SQLiteOpenHelper readHelper;
    public SQLiteOpenHelper helper;
    /**
     * queryAndTrackByGid adds each cursor it opens to this list; nothing else in this class reads
     * or clears it.
     */
    public List<Cursor> openCursors = new ArrayList<Cursor>();
    /**
     * Set to true by most writing paths and by several that only queue work; nothing in this class
     * resets it to false.
     */
    public boolean dataChanged = false;
    /**
     * Holds the application's content resolver and package name; deleteByIds passes the ids to the
     * remove method of its resolverHolder.
     */
    public ResolverHolder cache;

    /**
     * Calls onAttach with the app context on the bridge's component when it has one, opens
     * SearchBoxNovel.db at version 1 through NovelDbHelper, and wraps the application's content
     * resolver and package name in the ResolverHolder kept in cache.
     */
    public SearchBoxDownloadDao() {
        NovelBridge holder = NovelRuntime.createBridge();
        Context context = NovelRuntime.getAppContext();
        NovelComponent component = holder.component;
        if (component != null) {
            ((NovelComponentImpl) component).onAttach(context);
        }
        // readHelper is cleared and then set to helper, so both fields hold the same helper after
        // construction.
        readHelper = null;
        helper = NovelDbHelper.getInstance(NovelRuntime.getAppContext(), "SearchBoxNovel.db", 1);
        readHelper = helper;
        Context appContext = NovelRuntime.getAppContext();
        ContentResolver contentResolver = appContext.getApplicationContext().getContentResolver();
        cache = new ResolverHolder(contentResolver, appContext.getPackageName());
    }

    /**
     * Builds the novel download list from provider rows that are visible in the download UI and
     * not deleted. Each row that classifies as type 6 is paired with its table row through
     * queryByDownloadId: reading state and book details come from that row, while sizes, path,
     * status and time come from the provider row. The method is synchronized on the instance, and
     * any exception ends the scan but keeps the items already added.
     */
    public synchronized ArrayList<DownloadItem> queryDownloads() {
        ArrayList<DownloadItem> list = new ArrayList<>();
        // Both placeholders take "1": is_visible_in_downloads_ui must equal 1 and deleted must
        // differ from 1.
        String[] selectionArgs = {"1", "1"};
        String selectionString = "is_visible_in_downloads_ui= ? AND deleted!= ?";
        Cursor cursor = null;
        try {
            // Rows arrive newest lastmod first, and the list keeps that order minus the rows
            // skipped below.
            cursor = NovelRuntime.getAppContext().getContentResolver().query(ProviderContract.contentUri, projection, selectionString, selectionArgs, "lastmod DESC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int idColumn = cursor.getColumnIndex("_id");
                int mimeColumn = cursor.getColumnIndex("mimetype");
                int totalColumn = cursor.getColumnIndex("total_bytes");
                int dataColumn = cursor.getColumnIndex("_data");
                int titleColumn = cursor.getColumnIndex("title");
                int lastModColumn = cursor.getColumnIndex("lastmod");
                int statusColumn = cursor.getColumnIndex("status");
                int extraInfoColumn = cursor.getColumnIndex("extra_info");
                int curColumn = cursor.getColumnIndex("current_bytes");
                // Looks up lastmod a second time; lastLong and downloadedTime read the same
                // column.
                int lastColumn = cursor.getColumnIndex("lastmod");
                do {
                    JSONObject extraJSON;
                    String mimeType = cursor.getString(mimeColumn);
                    String title = cursor.getString(titleColumn);
                    int downloadStatus = cursor.getInt(statusColumn);
                    // extra_info is optional. A null value later gives segStatus 4 and createTime
                    // 0, while text that is not valid JSON throws here and ends the whole scan.
                    if (cursor.getString(extraInfoColumn) != null) {
                        extraJSON = new JSONObject(cursor.getString(extraInfoColumn));
                    } else {
                        extraJSON = null;
                    }
                    long lastLong = cursor.getLong(lastColumn);
                    // The title is normalized before it goes to classify together with the mime
                    // type; only a result of 6 reaches the item below.
                    String bookTitle = NotificationIdUtils.normalize(title);
                    int downloadType = NotificationIdUtils.classify(bookTitle, mimeType);
                    // 6 为小说类型，其余下载跳过
                    if (6 != downloadType) {
                        // In a do-while, continue jumps to the moveToNext condition, so the cursor
                        // still advances past the skipped row.
                        continue;
                    }
                    DownloadItem item = new DownloadItem();
                    long downloadId = cursor.getLong(idColumn);
                    // The table row is matched by download_id among booktype 0 or 1 rows of the
                    // current account. Without one, readProgress -1 and an empty readPosition mark
                    // the item as having no stored reading state, and the other book fields keep
                    // their defaults.
                    Cursor infoCursor = queryByDownloadId(downloadId);
                    if (infoCursor == null || !infoCursor.moveToFirst()) {
                        item.readProgress = -1.0F;
                        item.readPosition = "";
                    } else {
                        item.readProgress = infoCursor.getFloat(infoCursor.getColumnIndex(BookColumn.viewprogress.name()));
                        item.readPosition = infoCursor.getString(infoCursor.getColumnIndex(BookColumn.viewposition.name()));
                        item.gId = infoCursor.getLong(infoCursor.getColumnIndex(BookColumn.gid.name()));
                        item.author = infoCursor.getString(infoCursor.getColumnIndex(BookColumn.bookauthor.name()));
                        item.url = infoCursor.getString(infoCursor.getColumnIndex(BookColumn.bookcoverurl.name()));
                        item.latestChapter = infoCursor.getString(infoCursor.getColumnIndex(BookColumn.booknewchapter.name()));
                        item.novelUpdateTime = infoCursor.getLong(infoCursor.getColumnIndex(BookColumn.bookneednewtime.name()));
                        item.updateTime = infoCursor.getLong(infoCursor.getColumnIndex(BookColumn.bookupdatetime.name()));
                        item.lastCid = infoCursor.getString(infoCursor.getColumnIndex(BookColumn.lastcid.name()));
                        item.downloadInfo = infoCursor.getString(infoCursor.getColumnIndex(BookColumn.bookdownloadinfo.name()));
                        long readTime = infoCursor.getLong(infoCursor.getColumnIndex(BookColumn.bookreadtime.name()));
                        int accessTimeColumn = infoCursor.getColumnIndex(BookColumn.bookaccesstime.name());
                        item.needNew = infoCursor.getInt(infoCursor.getColumnIndex(BookColumn.bookneednew.name()));
                        item.currentChapter = infoCursor.getString(infoCursor.getColumnIndex(BookColumn.bookcurrentchapter.name()));
                        // A stored readTime of -1 falls back to the provider's lastmod. For
                        // example, readTime -1 with lastmod 1700 gives readTime 1700, while a
                        // readTime of 1200 is kept as it is.
                        if (-1 == readTime) {
                            item.readTime = lastLong;
                        } else {
                            item.readTime = readTime;
                        }
                        item.accessTime = infoCursor.getLong(accessTimeColumn);
                        item.type = infoCursor.getInt(infoCursor.getColumnIndex(BookColumn.booktype.name()));
                        // currentChapterCid is read from the bookfree column; insertDownloads
                        // writes currentChapterCid into that same column.
                        item.currentChapterCid = infoCursor.getString(infoCursor.getColumnIndex(BookColumn.bookfree.name()));
                        item.txtId = infoCursor.getString(infoCursor.getColumnIndex(BookColumn.txtid.name()));
                        int uidColumn = infoCursor.getColumnIndex(BookColumn.uid.name());
                        int operateColumn = infoCursor.getColumnIndex(BookColumn.operatestatus.name());
                        int operateTimeColumn = infoCursor.getColumnIndex(BookColumn.operatetime.name());
                        int currentCidColumn = infoCursor.getColumnIndex(BookColumn.currentcid.name());
                        int chapterPColumn = infoCursor.getColumnIndex(BookColumn.chapterprogress.name());
                        item.uid = infoCursor.getString(uidColumn);
                        item.operateStatus = infoCursor.getString(operateColumn);
                        item.operateTime = infoCursor.getLong(operateTimeColumn);
                        item.currentCid = infoCursor.getString(currentCidColumn);
                        item.chapterProgress = infoCursor.getFloat(chapterPColumn);
                    }
                    item.downloadedSize = cursor.getLong(curColumn);
                    item.totalSize = cursor.getLong(totalColumn);
                    item.bookName = title;
                    item.bookPath = cursor.getString(dataColumn);
                    item.downloadedTime = cursor.getLong(lastModColumn);
                    item.downloadId = downloadId;
                    item.downloadStatus = downloadStatus;
                    if (null == extraJSON) {
                        item.segStatus = 4;
                        item.createTime = 0L;
                    } else {
                        // getInt and getLong throw when segment_status or status_timestamp is
                        // missing, which ends the scan with the items already in the list.
                        item.segStatus = extraJSON.getInt("segment_status");
                        item.createTime = extraJSON.getLong("status_timestamp");
                    }
                    list.add(item);
                    // The table cursor is closed once the item is in the list; the provider cursor
                    // is closed in finally.
                    CursorCloser.close(infoCursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.close(cursor);
        }
        return list;
    }

    /**
     * 拼接按 download_id 匹配的 where 条件，多个 id 之间用 OR 连接
     */
    public static String getWhereClauseForIds(int size) {
        // For size 3 the result is "((download_id = ? )OR (download_id = ? )OR (download_id = ?
        // ))", one placeholder per id, so the caller binds exactly size arguments. With size 0
        // only "()" comes back.
        final StringBuilder whereClause = new StringBuilder();
        whereClause.append("(");
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                whereClause.append("OR ");
            }
            whereClause.append("(");
            whereClause.append(BookColumn.download_id.name());
            whereClause.append(" = ? ");
            whereClause.append(")");
        }
        whereClause.append(")");
        if (NovelRuntime.debugEnabled) {
            Log.d("NovelSqlOperator", Logger.newBuilder("getWhereClauseForIds ").append(whereClause.toString()).toString());
        }
        return whereClause.toString();
    }

    /**
     * Inserts all books with one multi-row INSERT on the given database, on the caller's thread.
     * dataChanged is set even when nothing is inserted because db or books is null or empty. Every
     * row is stored as booktype 1 with download_id -1, operatestatus "add", is_read 1,
     * offlineurltime -1 and empty attachment, lastcid, lastchapter and offlineurl. bookneednewtime
     * holds the absolute difference of latestTime and updateTime, so 500 and 800 give 300.
     */
    public static void insertDownloads(SearchBoxDownloadDao dao, SQLiteDatabase db, List books) {
        dao.dataChanged = true;
        if (null == db || null == books || books.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder();
        StringBuilder head = Logger.newBuilder("INSERT INTO searchboxdownload (");
        StringBuilder columns = new StringBuilder();
        columns = Logger.appendName(BookColumn.autobuy, columns, ",");
        columns = Logger.appendName(BookColumn.bookauthor, columns, ",");
        columns = Logger.appendName(BookColumn.booknewchapter, columns, ",");
        columns = Logger.appendName(BookColumn.bookcurrentchapter, columns, ",");
        columns = Logger.appendName(BookColumn.bookname, columns, ",");
        columns = Logger.appendName(BookColumn.bookcoverurl, columns, ",");
        columns = Logger.appendName(BookColumn.gid, columns, ",");
        columns = Logger.appendName(BookColumn.bookneednewtime, columns, ",");
        columns = Logger.appendName(BookColumn.bookupdatetime, columns, ",");
        columns = Logger.appendName(BookColumn.booksrc, columns, ",");
        columns = Logger.appendName(BookColumn.bookreadtime, columns, ",");
        columns = Logger.appendName(BookColumn.bookaccesstime, columns, ",");
        columns = Logger.appendName(BookColumn.booktype, columns, ",");
        columns = Logger.appendName(BookColumn.contenttype, columns, ",");
        columns = Logger.appendName(BookColumn.viewprogress, columns, ",");
        columns = Logger.appendName(BookColumn.viewposition, columns, ",");
        columns = Logger.appendName(BookColumn.bookdownloadinfo, columns, ",");
        columns = Logger.appendName(BookColumn.download_id, columns, ",");
        columns = Logger.appendName(BookColumn.bookfree, columns, ",");
        columns = Logger.appendName(BookColumn.txtid, columns, ",");
        columns = Logger.appendName(BookColumn.uid, columns, ",");
        columns = Logger.appendName(BookColumn.operatestatus, columns, ",");
        columns = Logger.appendName(BookColumn.operatetime, columns, ",");
        columns = Logger.appendName(BookColumn.currentcid, columns, ",");
        columns = Logger.appendName(BookColumn.chapterprogress, columns, ",");
        columns = Logger.appendName(BookColumn.bookneednew, columns, ",");
        columns = Logger.appendName(BookColumn.is_read, columns, ",");
        columns = Logger.appendName(BookColumn.offlineurltime, columns, ",");
        columns = Logger.appendName(BookColumn.attachment, columns, ",");
        columns = Logger.appendName(BookColumn.lastcid, columns, ",");
        columns = Logger.appendName(BookColumn.lastchapter, columns, ",");
        // The last two columns are appended by hand, so the list ends with offlineurl,extra1 and
        // no trailing comma before the closing parenthesis.
        columns.append(BookColumn.offlineurl.name()).append(",").append("extra1");
        sql.append(head.append(columns.toString()).append(") VALUES ").toString());
        List<Object> bindArgs = new ArrayList<Object>();
        for (int i = 0; i < books.size(); i++) {
            try {
                // Each element must be a BookInfo. A failed cast or read is printed, and that book
                // is left out of both the placeholder groups and bindArgs.
                BookInfo book = (BookInfo) books.get(i);
                List<Object> values = new ArrayList<Object>();
                // The 33 values below follow the column list position by position. emptyIfNull
                // turns null into "", so String.valueOf never writes the text "null".
                values.add(String.valueOf(dao.emptyIfNull(book.autoBuy)));
                values.add(String.valueOf(dao.emptyIfNull(book.author)));
                values.add(String.valueOf(dao.emptyIfNull(book.latestChapter)));
                values.add(String.valueOf(dao.emptyIfNull(book.currentChapter)));
                values.add(String.valueOf(dao.emptyIfNull(book.bookName)));
                values.add(String.valueOf(dao.emptyIfNull(book.url)));
                values.add(book.gId);
                values.add(Math.abs(book.latestTime - book.updateTime));
                values.add(book.updateTime);
                values.add(String.valueOf(dao.emptyIfNull(book.src)));
                values.add(book.readTime);
                values.add(book.accessTime);
                values.add(1);
                values.add(book.contentType);
                values.add(book.readProgress);
                values.add(String.valueOf(dao.emptyIfNull(book.readPosition)));
                values.add(String.valueOf(dao.emptyIfNull(book.downloadInfo)));
                // A download_id of -1 leaves the row outside queryByDownloadId, which needs 0 or
                // more, and inside getPendingDownloadGids, which looks for values below zero.
                values.add(-1);
                String curCid = dao.emptyIfNull(book.currentChapterCid);
                // An empty current chapter cid is stored as "1" in bookfree.
                values.add(TextUtils.isEmpty(curCid) ? "1" : curCid);
                values.add(String.valueOf(dao.emptyIfNull(book.txtId)));
                // The uid comes from NovelPrefs when the batch runs, so the rows belong to the
                // account signed in at that moment.
                values.add(String.valueOf(dao.emptyIfNull(NovelPrefs.getUid())));
                values.add(String.valueOf(dao.emptyIfNull("add")));
                values.add(book.operateTime);
                values.add(String.valueOf(dao.emptyIfNull(book.currentCid)));
                // chapterprogress receives readProgress, the same value written to viewprogress.
                values.add(book.readProgress);
                values.add(book.needNew);
                values.add(1);
                values.add(-1);
                values.add("");
                values.add("");
                values.add("");
                values.add("");
                values.add(String.valueOf(dao.emptyIfNull(book.extra)));
                StringBuilder item = new StringBuilder();
                // One "?" per value, so two books give "(?,...,?),(?,...,?)" with 66 arguments in
                // bindArgs.
                for (int j = 0; j < values.size(); j++) {
                    if (j > 0) {
                        item.append(",");
                    }
                    item.append("?");
                }
                // Only the last book's group is written without a trailing comma.
                if (i == books.size() - 1) {
                    sql.append("(" + item.toString() + ")");
                } else {
                    sql.append("(" + item.toString() + "),");
                }
                bindArgs.addAll(values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Placeholders and arguments go to one execSQL call, so all rows are inserted by a single
        // statement.
        db.execSQL(sql.toString(), bindArgs.toArray());
    }

	/**
	 * Maps every booktype 1 row of the current account to a BookInfo keyed by gid, so a later row
	 * with the same gid replaces an earlier one. A null cursor or an empty result gives an empty
	 * map, and read failures are swallowed without printing.
	 */
	public Map<Long, BookInfo> loadAll() {
		Map<Long, BookInfo> mapInfos = new HashMap<Long, BookInfo>();
		// A null cursor means the query failed; the method then returns the empty map.
		Cursor cursor = queryBookTypeOne();
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					int gId = cursor.getColumnIndex(BookColumn.gid.name());
					int url = cursor
							.getColumnIndex(BookColumn.bookcoverurl.name());
					int novelName = cursor.getColumnIndex(BookColumn.bookname
							.name());
					int novelUpdateTime = cursor
							.getColumnIndex(BookColumn.bookneednewtime.name());
					int latestChapter = cursor
							.getColumnIndex(BookColumn.booknewchapter.name());
					int updateTime = cursor.getColumnIndex(BookColumn.bookupdatetime
							.name());
					int readPosition = cursor
							.getColumnIndex(BookColumn.viewposition.name());
					int src = cursor.getColumnIndex(BookColumn.booksrc.name());
					int readTime = cursor.getColumnIndex(BookColumn.bookreadtime
							.name());
					int accessTime = cursor
							.getColumnIndex(BookColumn.bookaccesstime.name());
					int newer = cursor.getColumnIndex(BookColumn.bookneednew
							.name());
					int type = cursor.getColumnIndex(BookColumn.booktype.name());
					int free = cursor.getColumnIndex(BookColumn.bookfree.name());
					int txtId = cursor.getColumnIndex(BookColumn.txtid.name());
					int autobuy = cursor
							.getColumnIndex(BookColumn.autobuy.name());

					// This index reads the uid column and feeds the uid slot of the constructor.
					int title = cursor.getColumnIndex(BookColumn.uid.name());
					int operateStatus = cursor
							.getColumnIndex(BookColumn.operatestatus.name());
					int operateTime = cursor
							.getColumnIndex(BookColumn.operatetime.name());
					int currentCid = cursor
							.getColumnIndex(BookColumn.currentcid.name());
					int chapterProgress = cursor
							.getColumnIndex(BookColumn.chapterprogress.name());

					int viewProgress = cursor.getColumnIndex(BookColumn.viewprogress
							.name());
					int contentType = cursor.getColumnIndex(BookColumn.contenttype
							.name());
					// extra1 has no BookColumn entry, so it is looked up by its literal name here
					// and wherever else the column is read or written.
					int extra1 = cursor.getColumnIndex("extra1");
					int bookcurrentchapter = cursor
							.getColumnIndex(BookColumn.bookcurrentchapter.name());
					int bookauthor = cursor.getColumnIndex(BookColumn.bookauthor
							.name());
					BookInfo bookInfo;
					// A failing row stops the scan; rows read so far are kept
					try {
						cursor.moveToFirst();
						do {
							bookInfo = new BookInfo(cursor.getLong(gId),
									cursor.getString(url),
									cursor.getString(novelName),
									cursor.getLong(novelUpdateTime),
									cursor.getString(latestChapter),
									cursor.getLong(updateTime),
									cursor.getString(readPosition),
									cursor.getString(src),

									cursor.getLong(readTime),
									cursor.getLong(accessTime),
									cursor.getInt(newer),
									cursor.getInt(type),
									cursor.getString(free),

									cursor.getString(txtId),
									cursor.getString(autobuy),
									cursor.getString(title),
									cursor.getString(operateStatus),
									cursor.getLong(operateTime),
									cursor.getString(currentCid),
									cursor.getFloat(chapterProgress),

									cursor.getFloat(viewProgress),
									cursor.getInt(contentType),
									cursor.getString(extra1),
									cursor.getString(bookcurrentchapter),
									cursor.getString(bookauthor));

							mapInfos.put(bookInfo.gId, bookInfo);
						} while (cursor.moveToNext());
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			} finally {
				CursorCloser.close(cursor);
			}
		}
		return mapInfos;
	}

	/**
	 * Maps the current account's rows whose txtid is not the empty string to records keyed by
	 * txtId; in SQL a NULL txtid fails the != test too, so those rows are left out. A later row
	 * with the same txtId replaces an earlier one. Any exception ends the scan, keeps the entries
	 * already mapped, and prints only in debug builds.
	 */
	public Map<String, BookRecord> loadAllByTxtId() {
		String sqlSelect = BookColumn.txtid.name() + " != ? ";
		String[] selectionArgs = { "" };
		Map mapInfos = new HashMap<>();

		// queryWithSelection appends the uid filter after the "txtid != ? " condition.
		Cursor cursor = queryWithSelection(sqlSelect, selectionArgs);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					int gId = cursor.getColumnIndex(BookColumn.gid.name());
					int type = cursor.getColumnIndex(BookColumn.booktype.name());
					int url = cursor
							.getColumnIndex(BookColumn.bookcoverurl.name());
					int novelName = cursor.getColumnIndex(BookColumn.bookname
							.name());
					int novelUpdateTime = cursor
							.getColumnIndex(BookColumn.bookneednewtime.name());
					int latestChapter = cursor
							.getColumnIndex(BookColumn.booknewchapter.name());
					int updateTime = cursor.getColumnIndex(BookColumn.bookupdatetime
							.name());
					int readPosition = cursor
							.getColumnIndex(BookColumn.viewposition.name());
					int src = cursor.getColumnIndex(BookColumn.booksrc.name());
					int path = cursor
							.getColumnIndex(BookColumn.bookdownloadinfo.name());
					int isRead = cursor.getColumnIndex(BookColumn.is_read.name());
					int readProgress = cursor
							.getColumnIndex(BookColumn.viewprogress.name());
					int author = cursor.getColumnIndex(BookColumn.bookauthor
							.name());
					int newer = cursor.getColumnIndex(BookColumn.bookneednew
							.name());
					int currentChapter = cursor
							.getColumnIndex(BookColumn.bookcurrentchapter.name());
					int readTime = cursor.getColumnIndex(BookColumn.bookreadtime
							.name());
					int accessTime = cursor
							.getColumnIndex(BookColumn.bookaccesstime.name());
					int lastCid = cursor.getColumnIndex(BookColumn.lastcid.name());
					int lastOfflineChapter = cursor
							.getColumnIndex(BookColumn.lastchapter.name());
					int attachment = cursor.getColumnIndex(BookColumn.attachment
							.name());
					int free = cursor.getColumnIndex(BookColumn.bookfree.name());
					int txtId = cursor.getColumnIndex(BookColumn.txtid.name());

					int title = cursor.getColumnIndex(BookColumn.uid.name());
					int operateStatus = cursor
							.getColumnIndex(BookColumn.operatestatus.name());
					int operateTime = cursor
							.getColumnIndex(BookColumn.operatetime.name());
					int currentCid = cursor
							.getColumnIndex(BookColumn.currentcid.name());
					int chapterProgress = cursor
							.getColumnIndex(BookColumn.chapterprogress.name());

					BookRecord cacheBook;
					cursor.moveToFirst();
					do {
						int bookType = cursor.getInt(type);
						// Type 0 rows are downloads, the rest are online books
						if (bookType == 0) {
							// isRead is the negation of is_read == 1: a stored 1 gives false, and
							// any other value gives true.
							cacheBook = new DownloadItem(cursor.getLong(gId),
									bookType,
									cursor.getString(novelName),
									cursor.getInt(novelUpdateTime),
									cursor.getString(latestChapter),
									cursor.getString(url),
									cursor.getLong(updateTime),
									cursor.getString(readPosition),
									cursor.getInt(isRead) != 1,
									cursor.getFloat(readProgress),
									cursor.getString(author),
									cursor.getInt(newer),
									cursor.getLong(readTime),
									cursor.getLong(accessTime),
									cursor.getString(path),
									cursor.getString(lastCid),
									cursor.getString(lastOfflineChapter),
									cursor.getString(attachment),
									cursor.getString(free),
									cursor.getString(txtId),
									cursor.getString(title),
									cursor.getString(operateStatus),
									cursor.getLong(operateTime),
									cursor.getString(currentCid),
									cursor.getFloat(chapterProgress));
						} else {
							cacheBook = new BookInfo(cursor.getLong(gId),
									bookType,
									cursor.getString(novelName),
									cursor.getInt(novelUpdateTime),
									cursor.getString(latestChapter),
									cursor.getString(url),
									cursor.getLong(updateTime),
									cursor.getString(src),
									cursor.getString(readPosition),
									cursor.getInt(isRead) != 1,
									cursor.getFloat(readProgress),
									cursor.getString(author),
									cursor.getInt(newer),
									cursor.getString(currentChapter),
									cursor.getLong(readTime),
									cursor.getLong(accessTime),
									cursor.getString(path),
									cursor.getString(lastCid),
									cursor.getString(lastOfflineChapter),
									cursor.getString(attachment),
									cursor.getString(free),
									cursor.getString(txtId),
									cursor.getString(title),
									cursor.getString(operateStatus),
									cursor.getLong(operateTime),
									cursor.getString(currentCid),
									cursor.getFloat(chapterProgress));
						}
						// Keyed by txtId, so when several rows share a txtId only the last one
						// read is kept.
						mapInfos.put(cacheBook.txtId, cacheBook);
					} while (cursor.moveToNext());

				}

			} catch (Exception e) {
				if (NovelRuntime.debugEnabled) {
					e.printStackTrace();
				}
			} finally {
				CursorCloser.close(cursor);
			}
		}
		return mapInfos;
	}

	/**
	 * Returns the first row of the current account with this gid that is either booktype 0, or
	 * booktype 1 with a download_id of 0 or more. It never returns null: with no match or on
	 * failure, the DownloadItem keeps its default field values, and deleteBook reads attachment
	 * and downloadId from it without a null check.
	 */
	public DownloadItem findByGid(long gId) {
		Cursor cursor = null;
		String sqlSelect = BookColumn.gid.name() + " = ? and ("
				+ BookColumn.booktype.name() + " =0 or ("
				+ BookColumn.booktype.name() + " = 1 and "
				+ BookColumn.download_id.name() + " >= 0))" + buildUidFilter();
		DownloadItem recordChapter = new DownloadItem();
		SQLiteDatabase db = null;
		try {
			// Uses readHelper; the transaction wraps only the rawQuery call and has ended before
			// the cursor is counted and read below.
			db = readHelper.getReadableDatabase();
			db.beginTransaction();
			cursor = db.rawQuery(
					"select * from searchboxdownload where " + sqlSelect,
					new String[] { String.valueOf(gId) });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		// Only the first row is read, even when several rows match.
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					int gId2 = cursor.getColumnIndex(BookColumn.gid.name());
					int type = cursor.getColumnIndex(BookColumn.booktype.name());
					int url = cursor
							.getColumnIndex(BookColumn.bookcoverurl.name());
					int novelName = cursor.getColumnIndex(BookColumn.bookname
							.name());
					int novelUpdateTime = cursor
							.getColumnIndex(BookColumn.bookneednewtime.name());
					int latestChapter = cursor
							.getColumnIndex(BookColumn.booknewchapter.name());
					int updateTime = cursor.getColumnIndex(BookColumn.bookupdatetime
							.name());
					int readPosition = cursor
							.getColumnIndex(BookColumn.viewposition.name());
					int isRead = cursor.getColumnIndex(BookColumn.is_read.name());
					int readProgress = cursor
							.getColumnIndex(BookColumn.viewprogress.name());
					int author = cursor.getColumnIndex(BookColumn.bookauthor
							.name());
					int readTime = cursor.getColumnIndex(BookColumn.bookreadtime
							.name());
					int accessTime = cursor
							.getColumnIndex(BookColumn.bookaccesstime.name());
					int lastCid = cursor.getColumnIndex(BookColumn.lastcid.name());
					int lastOfflineChapter = cursor
							.getColumnIndex(BookColumn.lastchapter.name());
					int download_id = cursor
							.getColumnIndex(BookColumn.download_id.name());
					int attachment = cursor.getColumnIndex(BookColumn.attachment
							.name());
					int free = cursor.getColumnIndex(BookColumn.bookfree.name());
					int txtId = cursor.getColumnIndex(BookColumn.txtid.name());
					int title = cursor.getColumnIndex(BookColumn.uid.name());
					int operateStatus = cursor
							.getColumnIndex(BookColumn.operatestatus.name());
					int operateTime = cursor
							.getColumnIndex(BookColumn.operatetime.name());
					int currentCid = cursor
							.getColumnIndex(BookColumn.currentcid.name());
					int chapterProgress = cursor
							.getColumnIndex(BookColumn.chapterprogress.name());

					cursor.moveToFirst();
					recordChapter.gId = cursor.getLong(gId2);
					recordChapter.type = cursor.getInt(type);
					recordChapter.url = cursor.getString(url);
					recordChapter.bookName = cursor.getString(novelName);

					recordChapter.novelUpdateTime = cursor
							.getInt(novelUpdateTime);
					recordChapter.latestChapter = cursor.getString(latestChapter);
					recordChapter.updateTime = cursor.getLong(updateTime);
					recordChapter.readPosition = cursor.getString(readPosition);

					// A stored is_read of 1 gives isRead false; any other value gives true.
					recordChapter.isRead = cursor.getInt(isRead) != 1;
					recordChapter.readProgress = cursor.getFloat(readProgress);
					recordChapter.author = cursor.getString(author);

					recordChapter.readTime = cursor.getLong(readTime);
					recordChapter.accessTime = cursor.getLong(accessTime);
					recordChapter.lastCid = cursor.getString(lastCid);
					recordChapter.lastOfflineChapter = cursor
							.getString(lastOfflineChapter);
					recordChapter.downloadId = cursor.getLong(download_id);
					recordChapter.attachment = cursor.getString(attachment);
					// currentChapterCid is filled from the bookfree column.
					recordChapter.currentChapterCid = cursor.getString(free);
					recordChapter.txtId = cursor.getString(txtId);

					recordChapter.title = cursor.getString(title);
					recordChapter.operateStatus = cursor
							.getString(operateStatus);
					recordChapter.operateTime = cursor.getLong(operateTime);
					recordChapter.currentCid = cursor.getString(currentCid);
					recordChapter.chapterProgress = cursor
							.getFloat(chapterProgress);
				}
			} catch (Exception e) {
				if (NovelRuntime.debugEnabled) {
					e.printStackTrace();
				}
			} finally {
				CursorCloser.close(cursor);
			}
		}
		return recordChapter;
	}

    // 获取所有书籍集合
    public ArrayList<BookInfo> getAllBooks() {
        ArrayList<BookInfo> bookInfos = new ArrayList<BookInfo>();
        // Same booktype 1 query as loadAll, but rows go into a list in cursor order and every row
        // with a repeated gid is kept. Any exception is swallowed without printing and leaves the
        // books read before it.
        Cursor c = queryBookTypeOne();
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    // 获取查询结果中各个字段的列索引
                    int gid = c.getColumnIndex(BookColumn.gid.name());
                    int bookcoverurl = c.getColumnIndex(BookColumn.bookcoverurl
                            .name());
                    int bookname = c.getColumnIndex(BookColumn.bookname.name());
                    int bookneednewtime = c
                            .getColumnIndex(BookColumn.bookneednewtime.name());
                    int booknewchapter = c
                            .getColumnIndex(BookColumn.booknewchapter.name());
                    int bookupdatetime = c
                            .getColumnIndex(BookColumn.bookupdatetime.name());
                    int viewposition = c.getColumnIndex(BookColumn.viewposition
                            .name());
                    int booksrc = c.getColumnIndex(BookColumn.booksrc.name());
                    int bookreadtime = c
                            .getColumnIndex(BookColumn.bookreadtime.name());
                    int bookaccesstime = c
                            .getColumnIndex(BookColumn.bookaccesstime.name());
                    int bookneednew = c.getColumnIndex(BookColumn.bookneednew
                            .name());
                    int booktype = c.getColumnIndex(BookColumn.booktype.name());
                    int bookfree = c.getColumnIndex(BookColumn.bookfree.name());
                    int txtid = c.getColumnIndex(BookColumn.txtid.name());
                    int autobuy = c.getColumnIndex(BookColumn.autobuy.name());
                    int uid = c.getColumnIndex(BookColumn.uid.name());
                    int operatestatus = c.getColumnIndex(BookColumn.operatestatus
                            .name());
                    int operatetime = c.getColumnIndex(BookColumn.operatetime
                            .name());
                    int currentcid = c.getColumnIndex(BookColumn.currentcid
                            .name());
                    int chapterProgress = c
                            .getColumnIndex(BookColumn.chapterprogress
                                    .name());
                    int viewProgress = c.getColumnIndex(BookColumn.viewprogress
                            .name());
                    int contentType = c.getColumnIndex(BookColumn.contenttype
                            .name());
                    int bookExtra1 = c.getColumnIndex("extra1");
                    int currentChapter = c
                            .getColumnIndex(BookColumn.bookcurrentchapter
                                    .name());
                    int author = c.getColumnIndex(BookColumn.bookauthor.name());

                    // Column indexes are looked up once before the loop and reused for every row.
                    c.moveToFirst();
                    do {
                        long g = c.getLong(gid);
                        String coverurl = c.getString(bookcoverurl);
                        String name = c.getString(bookname);
                        long neednewtime = c.getLong(bookneednewtime);
                        String newchapter = c.getString(booknewchapter);
                        long updatetime = c.getLong(bookupdatetime);
                        String viewposition1 = c.getString(viewposition);
                        String src = c.getString(booksrc);
                        long readtime = c.getLong(bookreadtime);
                        long accesstime = c.getLong(bookaccesstime);
                        int neednew = c.getInt(bookneednew);
                        int bookType1 = c.getInt(booktype);
                        String free = c.getString(bookfree);
                        String txtId = c.getString(txtid);

                        String autobuytemp = c.getString(autobuy);
                        String uidtemp = c.getString(uid);
                        String operatestatustemp = c.getString(operatestatus);
                        long operatetimetemp = c.getLong(operatetime);
                        String currentcidtemp = c.getString(currentcid);
                        float chapterProgress1 = c.getFloat(chapterProgress);
                        float viewProgress1 = c.getFloat(viewProgress);

                        int contentType2 = c.getInt(contentType);
                        String bookExtra12 = c.getString(bookExtra1);
                        String currentChapter2 = c.getString(currentChapter);
                        String author1 = c.getString(author);

                        // 常规数据存放在实体BookInfo
                        BookInfo b = new BookInfo(g, coverurl, name,
                                neednewtime, newchapter, updatetime,
                                viewposition1, src, readtime, accesstime,
                                neednew, bookType1, free, txtId, autobuytemp,
                                uidtemp, operatestatustemp, operatetimetemp,
                                currentcidtemp, chapterProgress1, viewProgress1,
                                contentType2, bookExtra12, currentChapter2,
                                author1);
                        bookInfos.add(b);

                    } while (c.moveToNext());

                }
            } catch (Exception e) {
            } finally {
                CursorCloser.close(c);
            }
        }
        return bookInfos;
    }

    /**
     * Returns the first record queryBooks builds for this gid among the current account's rows of
     * any booktype, or null when there is none. The query has no ORDER BY, so with several matches
     * the pick follows SQLite's row order, and the record may be a DownloadItem, TxtBookInfo or
     * BookInfo.
     */
    public BookRecord getBookByGid(String gid) {
        List<BookRecord> books = queryBooks(BookColumn.gid.name() + " = ? ",
                new String[]{
                        gid
                });
        if (books.size() > 0) {
            return books.get(0);
        }
        return null;
    }

    /** The shelf record of a local file book: its booksrc is the file's path. Null when none. */
    public BookRecord findByPath(String path) {
        // Same first-match lookup as getBookByGid, but on booksrc.
        List<BookRecord> books = queryBooks(BookColumn.booksrc.name() + " = ? ", new String[]{path});
        if (books.size() > 0) {
            return books.get(0);
        }
        return null;
    }

    /**
     * Same first-match lookup on txtid. A txtId of "" matches rows stored with the empty string
     * but not rows where the column is NULL.
     */
    public BookRecord getBookByTxtId(String txtId) {
        List<BookRecord> books = queryBooks(BookColumn.txtid.name() + " = ? ",
                new String[]{
                        txtId
                });
        if (books.size() > 0) {
            return books.get(0);
        }
        return null;
    }

    /**
     * Collects the gids of the current account's booktype 1 rows whose download_id is below zero,
     * such as the -1 written by insertBook and insertDownloads. The set drops repeated gids, and a
     * failed query leaves it empty.
     */
    public Set<Long> getPendingDownloadGids() {
        Set<Long> gids = new HashSet<Long>();
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            c = db.rawQuery("select " + BookColumn.gid.name()
                    + " from searchboxdownload where "
                    + BookColumn.booktype.name() + " = ? and "
                    + BookColumn.download_id.name() + " < 0"
                    + buildUidFilter(), new String[]{
                    String.valueOf(1)
            });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {

                db.endTransaction();

            }
        }
        try {
            // c is null when the query threw; the check then skips the loop and the empty set is
            // returned.
            if (c != null && c.getCount() > 0) { // 如果有数据
                int indexGid = c.getColumnIndex(BookColumn.gid.name());
                c.moveToFirst();
                do {
                    gids.add(c.getLong(indexGid));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            if (NovelRuntime.debugEnabled == true) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.close(c);
        }
        return gids;
    }

    // 获取所有正在下载书籍集合
    public LongSparseArray<BookInfo> getDownloadingBooks() {
        // Loads booktype 1 rows whose download_id is above zero into a map keyed by gid, so a
        // later row with the same gid replaces an earlier one. A download_id of exactly 0 is left
        // out here, although queryByDownloadId and findByGid accept 0.
        LongSparseArray<BookInfo> bookInfos = new LongSparseArray<BookInfo>();
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            c = db.rawQuery("select * from searchboxdownload where "
                    + BookColumn.booktype.name() + " = ? and "
                    + BookColumn.download_id.name() + " > 0"
                    + buildUidFilter(), new String[]{
                    String.valueOf(1)
            });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {

                db.endTransaction();

            }
        }
        try {
            if (c != null && c.getCount() > 0) { // 如果有数据
                // 获取查询结果中各个字段的列索引
                int gid = c.getColumnIndex(BookColumn.gid.name());
                int bookcoverurl = c.getColumnIndex(BookColumn.bookcoverurl
                        .name());
                int bookname = c.getColumnIndex(BookColumn.bookname.name());
                int bookneednewtime = c.getColumnIndex(BookColumn.bookneednewtime
                        .name());
                int booknewchapter = c
                        .getColumnIndex(BookColumn.booknewchapter.name());
                int bookupdatetime = c.getColumnIndex(BookColumn.bookupdatetime
                        .name());
                int viewposition = c.getColumnIndex(BookColumn.viewposition
                        .name());
                int booksrc = c.getColumnIndex(BookColumn.booksrc.name());
                int bookreadtime = c.getColumnIndex(BookColumn.bookreadtime
                        .name());
                int bookaccesstime = c
                        .getColumnIndex(BookColumn.bookaccesstime.name());
                int bookneednew = c
                        .getColumnIndex(BookColumn.bookneednew.name());
                int booktype = c.getColumnIndex(BookColumn.booktype.name());
                int currentChapter = c
                        .getColumnIndex(BookColumn.bookcurrentchapter.name());
                int bookfree = c.getColumnIndex(BookColumn.bookfree.name());
                int txtid = c.getColumnIndex(BookColumn.txtid.name());
                int uid = c.getColumnIndex(BookColumn.uid.name());
                int operatestatus = c.getColumnIndex(BookColumn.operatestatus
                        .name());
                int operatetime = c
                        .getColumnIndex(BookColumn.operatetime.name());
                int currentcid = c
                        .getColumnIndex(BookColumn.currentcid.name());
                int chapterProgress = c
                        .getColumnIndex(BookColumn.chapterprogress.name());
                int viewProgress = c.getColumnIndex(BookColumn.viewprogress
                        .name());

                c.moveToFirst();
                do {
                    BookInfo b = new BookInfo();
                    b.gId = c.getLong(gid);
                    b.bookName = c.getString(bookname);
                    b.novelUpdateTime = c.getLong(bookneednewtime);
                    b.latestChapter = c.getString(booknewchapter);
                    b.url = c.getString(bookcoverurl);
                    b.updateTime = c.getLong(bookupdatetime);
                    b.readPosition = c.getString(viewposition);
                    b.src = c.getString(booksrc);
                    b.readTime = c.getLong(bookreadtime);
                    b.accessTime = c.getLong(bookaccesstime);
                    b.needNew = c.getInt(bookneednew);
                    b.type = c.getInt(booktype);
                    b.currentChapter = c.getString(currentChapter);
                    // bookFree is filled from bookfree here, where queryDownloads puts the same
                    // column into currentChapterCid.
                    b.bookFree = c.getString(bookfree);
                    b.txtId = c.getString(txtid);

                    b.uid = c.getString(uid);
                    b.operateStatus = c.getString(operatestatus);
                    b.operateTime = c.getLong(operatetime);
                    b.currentCid = c.getString(currentcid);
                    b.chapterProgress = c.getFloat(chapterProgress);
                    b.readProgress = c.getFloat(viewProgress);

                    bookInfos.put(b.gId, b);
                } while (c.moveToNext());

            }
        } catch (Exception e) {
            if (NovelRuntime.debugEnabled == true) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.close(c);
        }
        return bookInfos;
    }
    public SQLiteOpenHelper openHelper;

    /**
     * Lists provider rows with status 200 that are visible in the download UI and not deleted,
     * newest lastmod first, keeping only those that classify as 6 as in queryDownloads. Each kept
     * row is joined to its table row by download id for progress, gid, author, cover, bookfree and
     * txtid. A failure inside the per-row try skips that row and the scan goes on; a failure
     * outside it ends the scan with the items already collected.
     */
    public ArrayList<DownloadItem> loadCompletedDownloads() {
        ArrayList<DownloadItem> completedDownloads = new ArrayList<>();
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
            if (null != cursor && cursor.getCount() > 0) {
                int idColumn = cursor.getColumnIndex("_id");
                int mimeTypeColumn = cursor.getColumnIndex("mimetype");
                int totalSizeColumn = cursor.getColumnIndex("total_bytes");
                int filePathColumn = cursor.getColumnIndex("_data");
                int titleColumn = cursor.getColumnIndex("title");
                int dateColumn = cursor.getColumnIndex("lastmod");
                cursor.moveToFirst();
                // Declared outside the loop but reassigned from each row before it is used.
                String novelName = null;
                do {
                    String mimeType = cursor.getString(mimeTypeColumn);
                    novelName = cursor.getString(titleColumn);
                    if (6 == NotificationIdUtils.classify(NotificationIdUtils.normalize(novelName), mimeType)) {
                        DownloadItem item = new DownloadItem();
                        long downloadID = cursor.getLong(idColumn);
                        Cursor searchBoxCursor = null;
                        try {
                            searchBoxCursor = queryByDownloadId(downloadID);
                            if (null != searchBoxCursor && searchBoxCursor.moveToFirst()) {
                                int prColumn = searchBoxCursor.getColumnIndex(BookColumn.viewprogress.name());
                                int positionColumn = searchBoxCursor.getColumnIndex(BookColumn.viewposition.name());
                                int searchboxGidColumn = searchBoxCursor.getColumnIndex(BookColumn.gid.name());
                                int searchboxAuthorColumn = searchBoxCursor.getColumnIndex(BookColumn.bookauthor.name());
                                int searchboxCoverColumn = searchBoxCursor.getColumnIndex(BookColumn.bookcoverurl.name());
                                int searchboxCcidColumn = searchBoxCursor.getColumnIndex(BookColumn.bookfree.name());
                                int searchboxTxtColumn = searchBoxCursor.getColumnIndex(BookColumn.txtid.name());
                                item.readProgress = searchBoxCursor.getFloat(prColumn);
                                item.readPosition = searchBoxCursor.getString(positionColumn);
                                item.gId = searchBoxCursor.getLong(searchboxGidColumn);
                                item.author = searchBoxCursor.getString(searchboxAuthorColumn);
                                item.url = searchBoxCursor.getString(searchboxCoverColumn);
                                item.bookFree = searchBoxCursor.getString(searchboxCcidColumn);
                                item.txtId = searchBoxCursor.getString(searchboxTxtColumn);
                            } else {
                                item.readProgress = -1f;
                                item.readPosition = "";
                            }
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
                            // Runs for every kept row, including rows whose lookup or reads threw.
                            CursorCloser.closeQuietly(searchBoxCursor);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return completedDownloads;
    }

    /**
     * Reads the fields cloud sync needs from booktype 0, 1 and 2 rows and keeps them by the rule
     * in the comment below. For example, a type 2 row with operatestatus "del" whose gid
     * BookShelfManager reports as recommended is dropped, while the same row not recommended is
     * kept; type 0 rows are always dropped.
     */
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
                    bookInfo.gId = cursor.getLong(pkColumn);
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
                        if (!TextUtils.equals(bookInfo.operateStatus, "del") || BookShelfManager.getInstance().isRecommended(bookInfo.gId)) {
                            // continue inside the do-while still runs moveToNext, so skipped rows
                            // do not stop the scan.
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
     * Lists the gids of the current account's booktype 1 rows whose contenttype is also 1, in
     * cursor order. Repeated gids stay, and any failure is swallowed without printing, giving the
     * gids read so far.
     */
    public ArrayList<Long> getSearchBoxGids() {
        ArrayList<Long> gids = new ArrayList<> ();
        Cursor cursor = null;
        SQLiteDatabase writeableDatabase = null;
        try {
            // The readable database is enough here; the transaction wraps only the rawQuery call.
            writeableDatabase = helper.getReadableDatabase();
            writeableDatabase.beginTransaction();
            String sql = "select " + BookColumn.gid.name() + " from searchboxdownload where " + BookColumn.booktype.name() + " = ? AND " + BookColumn.contenttype.name() + " = ? " + buildUidFilter();
            String[] args = new String[] {
                    String.valueOf(1),
                    String.valueOf(1)
            };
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
     * Extends toContentValues with the columns only a BookInfo carries, each written only when it
     * holds a value. bookneednewtime is set only when both updateTime and latestTime are positive,
     * and holds their absolute difference: updateTime 1000 with latestTime 1600 gives 600, and so
     * does latestTime 400.
     */
    public final ContentValues toBookContentValues(BookInfo bookInfo) {
        ContentValues values = toContentValues((BookRecord)bookInfo);
        if (bookInfo.updateTime > 0 && bookInfo.latestTime > 0)
            values.put(BookColumn.bookneednewtime.name(), Math.abs(bookInfo.latestTime - bookInfo.updateTime));
        if (!TextUtils.isEmpty(bookInfo.src))
            values.put(BookColumn.booksrc.name(), bookInfo.src);
        if (!TextUtils.isEmpty(bookInfo.autoBuy))
            values.put(BookColumn.autobuy.name(), bookInfo.autoBuy);
        if (!TextUtils.isEmpty(bookInfo.extra))
            values.put("extra1", bookInfo.extra);
        return values;
    }

    /**
     * Returns every booktype 0 and 1 row of the current account with this gid, so a book that has
     * both a type 0 and a type 1 row comes back twice. Every row becomes a plain BookInfo whatever
     * its type.
     */
    public ArrayList<BookInfo> queryBooksByGid(long gid) {
        ArrayList<BookInfo> bookItems = new ArrayList<> ();
        Cursor cursor = null;
        SQLiteDatabase writeableDatabase = null;
        try {
            writeableDatabase = helper.getReadableDatabase();
            writeableDatabase.beginTransaction();
            // "in ( 0,1)" selects both booktype 0 and booktype 1 rows.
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
                    bookInfo.gId = cursor.getLong(pkColumn);
                    bookInfo.type = cursor.getInt(booktypeColumn);
                    bookInfo.bookName = cursor.getString(booknameColumn);
                    bookInfo.novelUpdateTime = cursor.getInt(bookneednewColumn);
                    bookInfo.latestChapter = cursor.getString(booklastchapterColumn);
                    bookInfo.url = cursor.getString(bookcoverurlColumn);
                    bookInfo.updateTime = cursor.getLong(bookupdatetimeColumn);
                    bookInfo.src = cursor.getString(loadingUrlColumn);
                    bookInfo.readPosition = cursor.getString(viewpositionColumn);
                    bookInfo.isRead = cursor.getInt(isreadColumn) != 1;
                    bookInfo.readProgress = cursor.getFloat(readProgressColumn);
                    bookInfo.author = cursor.getString(authorColumn);
                    bookInfo.needNew = cursor.getInt(readChapterCountColumn);
                    bookInfo.currentChapter = cursor.getString(readChapterColumn);
                    bookInfo.readTime = cursor.getLong(readTimeColumn);
                    bookInfo.accessTime = cursor.getLong(accessTimeColumn);
                    bookInfo.downloadInfo = cursor.getString(downloadinfoColumn);
                    bookInfo.lastCid = cursor.getString(lastcidColumn);
                    bookInfo.lastOfflineChapter = cursor.getString(lastchapterColumn);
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

    /**
     * Reads every booktype 2 row of the current account into BookInfo objects. An ordinary
     * exception prints only in debug builds, and an OutOfMemoryError is caught as well; in both
     * cases the list keeps the books read before the failure.
     */
    public ArrayList<BookInfo> queryDownloadsByType2() {
        ArrayList<BookInfo> books = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery("select * from searchboxdownload where " + BookColumn.booktype.name() + " = ?" + buildUidFilter(), new String[]{ String.valueOf(2) });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            if (cursor != null && cursor.getCount() > 0) {
                int gidIndex = cursor.getColumnIndex(BookColumn.gid.name());
                int coverUrlIndex = cursor.getColumnIndex(BookColumn.bookcoverurl.name());
                int bookNameIndex = cursor.getColumnIndex(BookColumn.bookname.name());
                int neednewTimeIndex = cursor.getColumnIndex(BookColumn.bookneednewtime.name());
                int booknewChapterIndex = cursor.getColumnIndex(BookColumn.booknewchapter.name());
                int updateTimeIndex = cursor.getColumnIndex(BookColumn.bookupdatetime.name());
                int viewPositionIndex = cursor.getColumnIndex(BookColumn.viewposition.name());
                int srcIndex = cursor.getColumnIndex(BookColumn.booksrc.name());
                int readTimeIndex = cursor.getColumnIndex(BookColumn.bookreadtime.name());
                int accesstimeIndex = cursor.getColumnIndex(BookColumn.bookaccesstime.name());
                int needNewIndex = cursor.getColumnIndex(BookColumn.bookneednew.name());
                int typeIndex = cursor.getColumnIndex(BookColumn.booktype.name());
                int bookFreeIndex = cursor.getColumnIndex(BookColumn.bookfree.name());
                int txtIdIndex = cursor.getColumnIndex(BookColumn.txtid.name());
                int autoBuyIndex = cursor.getColumnIndex(BookColumn.autobuy.name());
                int uidIndex = cursor.getColumnIndex(BookColumn.uid.name());
                int operateStatusIndex = cursor.getColumnIndex(BookColumn.operatestatus.name());
                int operateTimeIndex = cursor.getColumnIndex(BookColumn.operatetime.name());
                int currentCidIndex = cursor.getColumnIndex(BookColumn.currentcid.name());
                int chapterProgressIndex = cursor.getColumnIndex(BookColumn.chapterprogress.name());
                int viewProgressIndex = cursor.getColumnIndex(BookColumn.viewprogress.name());
                int contentTypeIndex = cursor.getColumnIndex(BookColumn.contenttype.name());
                cursor.moveToFirst();
                do {
                    BookInfo info = new BookInfo();
                    info.gId = cursor.getLong(gidIndex);
                    info.bookName = cursor.getString(bookNameIndex);
                    info.novelUpdateTime = cursor.getLong(neednewTimeIndex);
                    info.latestChapter = cursor.getString(booknewChapterIndex);
                    info.url = cursor.getString(coverUrlIndex);
                    info.updateTime = cursor.getLong(updateTimeIndex);
                    info.readPosition = cursor.getString(viewPositionIndex);
                    info.src = cursor.getString(srcIndex);
                    info.readTime = cursor.getLong(readTimeIndex);
                    info.accessTime = cursor.getLong(accesstimeIndex);
                    info.needNew = cursor.getInt(needNewIndex);
                    info.type = cursor.getInt(typeIndex);
                    info.bookFree = cursor.getString(bookFreeIndex);
                    info.txtId = cursor.getString(txtIdIndex);
                    info.autoBuy = cursor.getString(autoBuyIndex);
                    info.uid = cursor.getString(uidIndex);
                    info.operateStatus = cursor.getString(operateStatusIndex);
                    info.operateTime = cursor.getLong(operateTimeIndex);
                    info.currentCid = cursor.getString(currentCidIndex);
                    info.chapterProgress = cursor.getFloat(chapterProgressIndex);
                    info.readProgress = cursor.getFloat(viewProgressIndex);
                    info.contentType = cursor.getInt(contentTypeIndex);
                    books.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            if (NovelRuntime.debugEnabled) {
                e2.printStackTrace();
            }
        } catch (OutOfMemoryError e3) {
            // Keep the rows read so far and let the collector reclaim memory
            System.gc();
        } finally {
            CursorCloser.close(cursor);
        }
        return books;
    }

    /**
     * Reads booktype 1 rows with a negative download_id, the same set getPendingDownloadGids
     * returns as gids, but selects only the nineteen columns named below. A field read from this
     * cursor must also be in that list, or its getColumnIndex finds no column and the read fails,
     * ending the scan.
     */
    public ArrayList<BookInfo> queryUnfinishedDownloads() {
        ArrayList<BookInfo> books = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            // The column list grows one name at a time and is closed with extra1, which carries no
            // trailing comma.
            String selectedColumns = "" + BookColumn.gid.name() + ",";
            String selectedColumns2 = selectedColumns + BookColumn.bookcoverurl.name() + ",";
            String selectedColumns3 = selectedColumns2 + BookColumn.bookname.name() + ",";
            String selectedColumns4 = selectedColumns3 + BookColumn.booknewchapter.name() + ",";
            String selectedColumns5 = selectedColumns4 + BookColumn.bookupdatetime.name() + ",";
            String selectedColumns6 = selectedColumns5 + BookColumn.viewposition.name() + ",";
            String selectedColumns7 = selectedColumns6 + BookColumn.booksrc.name() + ",";
            String selectedColumns8 = selectedColumns7 + BookColumn.bookreadtime.name() + ",";
            String selectedColumns9 = selectedColumns8 + BookColumn.bookaccesstime.name() + ",";
            String selectedColumns10 = selectedColumns9 + BookColumn.bookneednew.name() + ",";
            String selectedColumns11 = selectedColumns10 + BookColumn.booktype.name() + ",";
            String selectedColumns12 = selectedColumns11 + BookColumn.contenttype.name() + ",";
            String selectedColumns13 = selectedColumns12 + BookColumn.download_id.name() + ",";
            String selectedColumns14 = selectedColumns13 + BookColumn.bookcurrentchapter.name() + ",";
            String selectedColumns15 = selectedColumns14 + BookColumn.operatetime.name() + ",";
            String selectedColumns16 = selectedColumns15 + BookColumn.currentcid.name() + ",";
            String selectedColumns17 = selectedColumns16 + BookColumn.viewprogress.name() + ",";
            String selectedColumns18 = selectedColumns17 + BookColumn.bookauthor.name() + ",";
            db.beginTransaction();
            StringBuilder queryBuilder = new StringBuilder().append("select ");
            String selectedColumns19 = selectedColumns18 + "extra1";
            // Produces "select gid,...,extra1 from searchboxdownload where booktype = ? and
            // download_id < 0" followed by the uid filter, with 1 bound for booktype.
            String query = queryBuilder.append(selectedColumns19).append(" from ").append("searchboxdownload").append(" where ").append(BookColumn.booktype.name()).append(" = ? and ").append(BookColumn.download_id.name()).append(" < 0").append(buildUidFilter()).toString();
            cursor = db.rawQuery(query, new String[]{ String.valueOf(1) });
            db.setTransactionSuccessful();
        } catch (SQLException e2) {
            e2.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            if (cursor != null && cursor.getCount() > 0) {
                int gidIndex = cursor.getColumnIndex(BookColumn.gid.name());
                int coverUrlIndex = cursor.getColumnIndex(BookColumn.bookcoverurl.name());
                int bookNameIndex = cursor.getColumnIndex(BookColumn.bookname.name());
                int booknewChapterIndex = cursor.getColumnIndex(BookColumn.booknewchapter.name());
                int updateTimeIndex = cursor.getColumnIndex(BookColumn.bookupdatetime.name());
                int viewPositionIndex = cursor.getColumnIndex(BookColumn.viewposition.name());
                int srcIndex = cursor.getColumnIndex(BookColumn.booksrc.name());
                int readTimeIndex = cursor.getColumnIndex(BookColumn.bookreadtime.name());
                int accesstimeIndex = cursor.getColumnIndex(BookColumn.bookaccesstime.name());
                int needNewIndex = cursor.getColumnIndex(BookColumn.bookneednew.name());
                int typeIndex = cursor.getColumnIndex(BookColumn.booktype.name());
                int contentTypeIndex = cursor.getColumnIndex(BookColumn.contenttype.name());
                int downloadIdIndex = cursor.getColumnIndex(BookColumn.download_id.name());
                int currentChapterIndex = cursor.getColumnIndex(BookColumn.bookcurrentchapter.name());
                int operateTimeIndex = cursor.getColumnIndex(BookColumn.operatetime.name());
                int currentcidIndex = cursor.getColumnIndex(BookColumn.currentcid.name());
                int viewprogressIndex = cursor.getColumnIndex(BookColumn.viewprogress.name());
                int authorIndex = cursor.getColumnIndex(BookColumn.bookauthor.name());
                int extra1Index = cursor.getColumnIndex("extra1");
                cursor.moveToFirst();
                do {
                    long gid = cursor.getLong(gidIndex);
                    String bookCoverUrl = cursor.getString(coverUrlIndex);
                    String bookName = cursor.getString(bookNameIndex);
                    String bookNewChapter = cursor.getString(booknewChapterIndex);
                    long bookUpdateTime = cursor.getLong(updateTimeIndex);
                    String viewPosition = cursor.getString(viewPositionIndex);
                    String bookSrc = cursor.getString(srcIndex);
                    long readTime = cursor.getLong(readTimeIndex);
                    long acessTime = cursor.getLong(accesstimeIndex);
                    int needNew = cursor.getInt(needNewIndex);
                    int bookType = cursor.getInt(typeIndex);
                    int contentType = cursor.getInt(contentTypeIndex);
                    books.add(new BookInfo(gid, bookCoverUrl, bookName, bookNewChapter, bookUpdateTime, viewPosition, bookSrc, readTime, acessTime, needNew, bookType, contentType, cursor.getLong(downloadIdIndex), cursor.getString(currentChapterIndex), cursor.getLong(operateTimeIndex), cursor.getString(currentcidIndex), cursor.getFloat(viewprogressIndex), cursor.getString(authorIndex), cursor.getString(extra1Index)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (NovelRuntime.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.close(cursor);
        }
        return books;
    }

    /**
     * Copies a subset of fields from every booktype 0, 1 and 2 row of the current account, with no
     * filtering; loadShelfBooks reads the same query but drops rows by type and delete state.
     */
    public ArrayList<BookInfo> getAllDownloads() {
        ArrayList<BookInfo> books = new ArrayList<>();
        Cursor cursor = queryForCloudSync();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                int gidIndex = cursor.getColumnIndex(BookColumn.gid.name());
                int typeIndex = cursor.getColumnIndex(BookColumn.booktype.name());
                int authorIndex = cursor.getColumnIndex(BookColumn.bookauthor.name());
                int booknewChapterIndex = cursor.getColumnIndex(BookColumn.booknewchapter.name());
                int updateTimeIndex = cursor.getColumnIndex(BookColumn.bookupdatetime.name());
                int bookNameIndex = cursor.getColumnIndex(BookColumn.bookname.name());
                int contentTypeIndex = cursor.getColumnIndex(BookColumn.contenttype.name());
                int coverUrlIndex = cursor.getColumnIndex(BookColumn.bookcoverurl.name());
                int currentCidIndex = cursor.getColumnIndex(BookColumn.currentcid.name());
                int currentChapterIndex = cursor.getColumnIndex(BookColumn.bookcurrentchapter.name());
                int readTimeIndex = cursor.getColumnIndex(BookColumn.bookreadtime.name());
                int chapterProgressIndex = cursor.getColumnIndex(BookColumn.chapterprogress.name());
                int viewProgressIndex = cursor.getColumnIndex(BookColumn.viewprogress.name());
                int neednewTimeIndex = cursor.getColumnIndex(BookColumn.bookneednew.name());
                int extra1Index = cursor.getColumnIndex("extra1");
                cursor.moveToFirst();
                do {
                    BookInfo info = new BookInfo();
                    info.gId = cursor.getLong(gidIndex);
                    info.type = cursor.getInt(typeIndex);
                    info.author = cursor.getString(authorIndex);
                    info.latestChapter = cursor.getString(booknewChapterIndex);
                    info.updateTime = cursor.getLong(updateTimeIndex);
                    info.bookName = cursor.getString(bookNameIndex);
                    info.contentType = cursor.getInt(contentTypeIndex);
                    info.url = cursor.getString(coverUrlIndex);
                    info.currentCid = cursor.getString(currentCidIndex);
                    info.currentChapter = cursor.getString(currentChapterIndex);
                    info.readTime = cursor.getLong(readTimeIndex);
                    info.chapterProgress = cursor.getFloat(chapterProgressIndex);
                    info.readProgress = cursor.getFloat(viewProgressIndex);
                    // needNew comes from the bookneednew column, not from bookneednewtime.
                    info.needNew = cursor.getInt(neednewTimeIndex);
                    info.extra = cursor.getString(extra1Index);
                    books.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (NovelRuntime.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.close(cursor);
        }
        return books;
    }

    /**
     * Queues an InsertBookTask when the current account has no booktype 4 or 5 row with this
     * txtId. The check runs on the caller's thread and the insert later through runOnDbThread. A
     * null txtId is bound as the text "null" by String.valueOf.
     */
    public void addIfMissing(BookInfo bookinfo) {
        this.dataChanged = true;
        String txtId = bookinfo.txtId;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery("select * from searchboxdownload where " + BookColumn.txtid.name() + " = ? and " + BookColumn.booktype.name() + " in (4,5)" + buildUidFilter(), new String[]{ String.valueOf(txtId) });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            // cursor is null when the query threw, which is treated like finding no row, so the
            // insert is queued.
            if (cursor == null || cursor.getCount() == 0) {
                runOnDbThread(new InsertBookTask(this, bookinfo), null);
            }
        } finally {
            CursorCloser.close(cursor);
        }
    }

    /**
     * Reads offlineurl and offlineurltime from the first booktype 1 or 2 row with this gid. It
     * never returns null: with no row or on a read failure, the OfflineInfo keeps its default
     * fields.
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

    /**
     * The ids are matched against the provider's _id column, so callers pass download ids;
     * deleteBook passes the ids listed in attachment and the book's downloadId. With deleteFile
     * set, the _data paths of those rows are read first, then the ids go to the resolverHolder's
     * remove, and after that each listed file that exists is deleted. Null or empty ids do nothing
     * beyond setting dataChanged.
     */
    public void deleteByIds(boolean deleteFile, long... gids) {
        this.dataChanged = true;
        Cursor cursor = null;
        try {
            if (gids != null && gids.length != 0) {
                List<String> attachments = new ArrayList<>();
                if (deleteFile) {
                    // Two ids give "(_id = ? OR _id = ? )", one placeholder per id, bound from
                    // selectionArgs below.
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
                    // Only _data is fetched; the files named there are deleted after remove has
                    // been called.
                    cursor = cr.query(ProviderContract.contentUri, new String[]{"_data"}, selection.toString(), selectionArgs, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            int attachmentColumn = cursor.getColumnIndex("_data");
                            attachments.add(cursor.getString(cursor.getInt(attachmentColumn)));
                            cursor.moveToNext();
                        }
                    }
                }
                FileCleaner deleter = cache.resolverHolder;
                if (deleter != null) {
                    deleter.remove(gids);
                }
                if (deleteFile) {
                    for (int i3 = 0; i3 < attachments.size(); i3++) {
                        String attachment = attachments.get(i3);
                        if (attachment != null) {
                            File file = new File(attachment);
                            // A failed delete is only logged in debug builds, and the loop goes on
                            // with the other files.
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
        // Returns "" when no booktype 1 or 2 row exists or its bookfree equals "1"; otherwise
        // NovelUtility.getLocalBookPath builds the path from the stored autobuy value, which
        // setOfflineFilePath writes.
        BookInfo bookInfo = queryBook(gid);
        return (bookInfo == null || TextUtils.equals(bookInfo.bookFree, "1")) ? "" : NovelUtility.getLocalBookPath(NovelRuntime.getAppContext(), bookInfo.autoBuy);
    }

    /**
     * Reads a partial BookInfo from the first booktype 1 or 2 row of the current account with this
     * gid: only the fifteen fields set below are filled and the rest keep their defaults. Returns
     * null when no row exists or a read fails.
     */
    public BookInfo queryBook(long gid) {
        Cursor cursor = null;
        try {
            cursor = queryByGid(gid);
            // moveToFirst fails on an empty cursor, which gives null; the finally block still
            // closes the cursor.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            BookInfo b = new BookInfo();
            b.gId = cursor.getLong(cursor.getColumnIndex(BookColumn.gid.name()));
            b.readProgress = cursor.getFloat(cursor.getColumnIndex(BookColumn.viewprogress.name()));
            b.readPosition = cursor.getString(cursor.getColumnIndex(BookColumn.viewposition.name()));
            b.currentChapter = cursor.getString(cursor.getColumnIndex(BookColumn.bookcurrentchapter.name()));
            b.type = cursor.getInt(cursor.getColumnIndex(BookColumn.booktype.name()));
            b.downloadInfo = cursor.getString(cursor.getColumnIndex(BookColumn.bookdownloadinfo.name()));
            b.offlineUrl = cursor.getString(cursor.getColumnIndex(BookColumn.offlineurl.name()));
            b.bookFree = cursor.getString(cursor.getColumnIndex(BookColumn.bookfree.name()));
            b.autoBuy = cursor.getString(cursor.getColumnIndex(BookColumn.autobuy.name()));
            b.txtId = cursor.getString(cursor.getColumnIndex(BookColumn.txtid.name()));
            b.author = cursor.getString(cursor.getColumnIndex(BookColumn.bookauthor.name()));
            b.bookName = cursor.getString(cursor.getColumnIndex(BookColumn.bookname.name()));
            b.url = cursor.getString(cursor.getColumnIndex(BookColumn.bookcoverurl.name()));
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
     * Runs the selection through queryWithSelection, which appends the uid filter, and builds one
     * record per row in cursor order, typed by booktype. The selection should be a single
     * condition or wrapped in parentheses, because the appended filter starts with AND and would
     * bind only to the last OR term. Any read failure ends the scan and returns the records built
     * so far; the cursor is closed in every case.
     */
    public final List<BookRecord> queryBooks(String selection, String[] selectionArgs) {
        List<BookRecord> result = new ArrayList<>();
        Cursor cursor = queryWithSelection(selection, selectionArgs);
        try {
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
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
                        cursor.moveToFirst();
                        boolean moveToNext;
                        do {
                            BookRecord bookRecord;
                            int bookType = cursor.getInt(columnIndexBookType);
                            // booktype 0 yields a DownloadItem, which does not take booksrc or
                            // bookcurrentchapter, 4 and 5 a TxtBookInfo. Every other type yields a BookInfo.
                            if (bookType == 0) {
                                long gid2 = cursor.getLong(columnIndexGid);
                                String bookName = cursor.getString(columnIndexBookName);
                                long bookNeedNewTime = cursor.getInt(columnIndexBookNeedNewTime);
                                String bookNewChapter = cursor.getString(columnIndexBookNewChapter);
                                String bookCoverUrl = cursor.getString(columnIndexBookCoverUrl);
                                long bookUpdateTime = cursor.getLong(columnIndexBookUpdateTime);
                                String viewPosition = cursor.getString(columnIndexViewPosition);
                                // unRead stays true unless is_read holds 1.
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
                                bookRecord = bookType == 4 || bookType == 5 ? new TxtBookInfo(gid3, bookType, bookName2, bookNeedNewTime2, bookNewChapter2, bookCoverUrl2, bookUpdateTime2, bookSrc, viewPosition2, unRead2, viewProgress2, bookAuthor2, bookNeedNew2, bookCurrentChapter, bookReadTime2, bookAccessTime2, bookDownloadInfo2, lastCid2, lastChapter2, attachment2, bookFree2, txtId2, uid2, operateStatus2, operateTime2, currentCid2, chapterProgress2)
                                        : new BookInfo(gid3, bookType, bookName2, bookNeedNewTime2, bookNewChapter2, bookCoverUrl2, bookUpdateTime2, bookSrc, viewPosition2, unRead2, viewProgress2, bookAuthor2, bookNeedNew2, bookCurrentChapter, bookReadTime2, bookAccessTime2, bookDownloadInfo2, lastCid2, lastChapter2, attachment2, bookFree2, txtId2, uid2, operateStatus2, operateTime2, currentCid2, chapterProgress2);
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
     * Writes the book's values to every row with this gid on the database it is given, with no
     * booktype or uid condition. bookneednewtime is added only when both times are positive, and
     * bookcurrentchapter is always put, so a null currentChapter sets that column to NULL. Unlike
     * most writers here it leaves dataChanged alone.
     */
    public final void updateBook(SQLiteDatabase db2, BookInfo b) {
        String where = BookColumn.gid.name() + "=? ";
        String[] args = {String.valueOf(b.gId)};
        ContentValues values = toContentValues((BookRecord) b);
        if (b.updateTime > 0L && b.latestTime > 0L) {
            values.put(BookColumn.bookneednewtime.name(), Long.valueOf(Math.abs(b.latestTime - b.updateTime)));
        }
        values.put(BookColumn.bookcurrentchapter.name(), b.currentChapter);
        db2.update("searchboxdownload", values, where, args);
    }


    /**
     * Removes a shelf book for the current account. Without a novel uid it hands the gid to
     * CloudSync.removeBook and writes nothing here; with one, it turns the booktype 1 row into
     * booktype 2 with operatestatus "del", download_id -1 and the NovelPrefs uid, and clears the
     * recommended flag when set. Returns false only when an exception is thrown.
     */
    public static boolean deleteBookById(SearchBoxDownloadDao dao, SQLiteDatabase db2, long gid, boolean shouldClear) {
        dao.dataChanged = true;
        // booktype 1 is written into the clause as text, while the gid is bound.
        String where = BookColumn.booktype.name() + " = " + 1 + " AND " + BookColumn.gid.name() + "=? ";
        String[] args = {String.valueOf(gid)};
        try {
            if (TextUtils.isEmpty(NovelUtility.getNovelUid())) {
                CloudSync.removeBook(gid);
            } else {
                ContentValues values = new ContentValues();
                values.put(BookColumn.booktype.name(), Integer.valueOf(2));
                values.put(BookColumn.uid.name(), NovelPrefs.getUid());
                values.put(BookColumn.download_id.name(), Integer.valueOf(-1));
                values.put(BookColumn.operatestatus.name(), "del");

                // operatetime is written only when queryRecord finds a booktype 1 or 2 row for
                // this gid: 0 when shouldClear is set, otherwise the current time.
                if (dao.queryRecord(gid, false) != null) {
                    if (shouldClear) {
                        values.put(BookColumn.operatetime.name(), Integer.valueOf(0));
                    } else {
                        values.put(BookColumn.operatetime.name(), Long.valueOf(System.currentTimeMillis()));
                    }
                }


                NovelLog.logDebugWithTag("NovelCloudSync", "delete novel(online to onlineNT): " + System.currentTimeMillis());
                // Only rows still at booktype 1 match, so a row already at 2 is not updated again.
                db2.update("searchboxdownload", values, where, args);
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

    /**
     * Inserts one booktype 1 row for the book with download_id -1, operatestatus "add" and the
     * current uid. operatetime is the book's own when shouldBack is false and the current time
     * when it is true, and bookfree is written only when not empty. Any failure, including one
     * thrown by insertOrThrow, is printed and dropped, so the caller cannot tell whether the row
     * was added.
     */
    public static void insertBook(SearchBoxDownloadDao dao, SQLiteDatabase db2, BookInfo bookInfo, boolean shouldBack) {
        dao.dataChanged = true;
        try {
            ContentValues values = new ContentValues();
            values.put(BookColumn.autobuy.name(), bookInfo.autoBuy);
            values.put(BookColumn.bookauthor.name(), bookInfo.author);
            values.put(BookColumn.booknewchapter.name(), bookInfo.latestChapter);
            values.put(BookColumn.bookcurrentchapter.name(), bookInfo.currentChapter);
            values.put(BookColumn.bookname.name(), bookInfo.bookName);
            values.put(BookColumn.bookcoverurl.name(), bookInfo.url);
            values.put(BookColumn.gid.name(), Long.valueOf(bookInfo.gId));
            // No positivity check here, unlike toBookContentValues: latestTime 0 with updateTime
            // 900 stores 900.
            values.put(BookColumn.bookneednewtime.name(), Long.valueOf(Math.abs(bookInfo.latestTime - bookInfo.updateTime)));
            values.put(BookColumn.bookupdatetime.name(), Long.valueOf(bookInfo.updateTime));
            values.put(BookColumn.booksrc.name(), bookInfo.src);
            values.put(BookColumn.bookreadtime.name(), Long.valueOf(bookInfo.readTime));
            values.put(BookColumn.bookaccesstime.name(), Long.valueOf(bookInfo.accessTime));
            values.put(BookColumn.booktype.name(), (Integer) 1);
            values.put(BookColumn.contenttype.name(), Integer.valueOf(bookInfo.contentType));
            values.put(BookColumn.viewprogress.name(), bookInfo.readProgress);
            values.put(BookColumn.viewposition.name(), bookInfo.readPosition);
            values.put(BookColumn.bookdownloadinfo.name(), bookInfo.downloadInfo);
            values.put(BookColumn.download_id.name(), (Integer) (-1));
            if (!TextUtils.isEmpty(bookInfo.bookFree)) {
                values.put(BookColumn.bookfree.name(), bookInfo.bookFree);
            }
            values.put(BookColumn.txtid.name(), bookInfo.txtId);
            String uid = NovelPrefs.getUid();
            values.put(BookColumn.uid.name(), uid);
            values.put(BookColumn.operatestatus.name(), "add");
            if (!shouldBack) {
                values.put(BookColumn.operatetime.name(), Long.valueOf(bookInfo.operateTime));
            } else {
                values.put(BookColumn.operatetime.name(), Long.valueOf(System.currentTimeMillis()));
            }
            values.put(BookColumn.currentcid.name(), bookInfo.currentCid);
            // chapterprogress takes readProgress, the same value stored in viewprogress.
            values.put(BookColumn.chapterprogress.name(), bookInfo.readProgress);
            values.put(BookColumn.bookneednew.name(), Integer.valueOf(bookInfo.needNew));
            values.put("extra1", bookInfo.extra);
            db2.insertOrThrow("searchboxdownload", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads extra_info from the first booktype 1 or 2 row with this gid. The result stays "" when
     * no row is found or the read fails, and is null when the column holds NULL.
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

    /**
     * Reads extra_info from the provider row whose _id equals the given string. Returns null when
     * no row is found or the query fails, where getExtraInfo returns "" in that case.
     */
    public synchronized String queryExtraInfo(String gids) {
        String result = null;
        Cursor c = null;
        try {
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
     * Returns the _data value of the provider row whose _id equals the argument, or null when
     * there is no such row or the query fails.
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
     * Queues an UpdateDownloadInfoTask for the book with 1 as its last argument; nothing is
     * written on the caller's thread.
     */
    public void addBook(BookInfo bookInfo) {
        this.dataChanged = true;
        this.dataChanged = true;
        runOnDbThread(new UpdateDownloadInfoTask(this, bookInfo, 1), null);
    }

    /**
     * Like getWhereClauseForIds, but each term also requires booktype 1: two ids give
     * "((download_id = ?  AND booktype = 1)OR (download_id = ?  AND booktype = 1))", still one
     * placeholder per id.
     */
    public static String buildIdsWhereClause(int count) {
        StringBuilder wc = new StringBuilder();
        wc.append("(");
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                wc.append("OR ");
            }
            wc.append("(");
            wc.append(BookColumn.download_id.name());
            wc.append(" = ? ");
            wc.append(" AND ");
            wc.append(BookColumn.booktype.name());
            wc.append(" = 1");
            wc.append(")");
        }
        wc.append(")");
        if(NovelRuntime.debugEnabled){
            Log.d("NovelSqlOperator", Logger.newBuilder("getWhereClauseForIds ").append(wc.toString()).toString());
        }

        return wc.toString();
    }

    /**
     * Rewrites the booktype 1 or 2 rows with the book's gid from toContentValues and marks them
     * "add" with the NovelPrefs uid and the current time, on the given database and the caller's
     * thread. contenttype is always written, and downloadInfo only when not empty.
     */
    public static void updateSearchBoxRecord(final SearchBoxDownloadDao searchBoxDownloadDao, final SQLiteDatabase db, BookInfo bookInfo, int booktype) {
        searchBoxDownloadDao.dataChanged = true;
        StringBuilder builder = new StringBuilder();
        String whereClause = Logger.buildClause(searchBoxDownloadDao,
                Logger.appendColumn(BookColumn.gid, builder, "=? AND (").append(BookColumn.booktype.name()).append(" = ")
                        .append(1).append(" OR ").append(BookColumn.booktype.name()).append(" = ").append(2).append(")"));
        String[] whereArgs = {String.valueOf(bookInfo.gId)};
        ContentValues values = searchBoxDownloadDao.toContentValues(bookInfo);
        // A booktype of -1 keeps whatever toContentValues put, which writes the type only when it
        // is above 0; any other value overrides it, so passing 1 turns a type 2 row back into type
        // 1.
        if (booktype != -1) {
            values.put(BookColumn.booktype.name(), booktype);
        }
        values.put(BookColumn.contenttype.name(), bookInfo.contentType);
        if (!TextUtils.isEmpty(bookInfo.downloadInfo)) {
            values.put(BookColumn.bookdownloadinfo.name(), bookInfo.downloadInfo);
        }
        values.put(BookColumn.uid.name(), NovelPrefs.getUid());
        values.put(BookColumn.operatestatus.name(), "add");
        values.put(BookColumn.operatetime.name(), System.currentTimeMillis());
        NovelLog.logDebugWithTag("NovelCloudSync", "add novel(onlineNT to online): " + System.currentTimeMillis());
        db.update("searchboxdownload", values, whereClause, whereArgs);
    }

    /**
     * Chooses between update and insert by whether a booktype 1 or 2 row with this gid exists for
     * the current account. With a row it queues InsertDownloadInfoTask and hands the
     * AutoDownloadTask to runOnDbThread with it; without one it queues BookSaveOp, handing the
     * AutoDownloadTask along when isBatch is set and otherwise running it at once on the caller's
     * thread. The cursor is closed on every path, including the early return.
     */
    public synchronized void insertOrUpdateBook(final BookInfo bookInfo, final boolean isBatch, final boolean from) {
        dataChanged = true;
        // The lookup runs before anything is queued, so the choice reflects the table at call
        // time, not the state after tasks still waiting in the queue.
        Cursor c = queryByGid(bookInfo.gId);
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
        // Queues BookInsertOp only when no booktype 1 or 2 row with this gid exists for the
        // current account. The check runs now and the insert later through runOnDbThread, and the
        // cursor is closed on the early return too.
        this.dataChanged = true;
        Cursor c = queryByGid(bookInfo.gId);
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
        // Loads every row of the current account to find the records for the given gids, marks
        // each one found "del" with the current time, and hands those to ShelfSyncCallback, while
        // BatchDeleteTransaction receives the full id list. An id with no row still goes to the
        // transaction but has no record in the callback's list. Null or empty ids do nothing
        // beyond setting dataChanged.
        this.dataChanged = true;
        if (ids != null && ids.size() != 0) {
            final List<BookRecord> deleteBooks = new ArrayList<>();
            String[] whereArgs = new String[0];
            Map<Long, BookRecord> onLines = new HashMap<>();
            // A null selection makes queryWithSelection use buildUserFilter alone; the empty args
            // array matches that clause having no placeholders.
            Cursor c = queryWithSelection(null, whereArgs);
            try {
                if (c != null && c.getCount() > 0) {
                    int colgId = c.getColumnIndex(BookColumn.gid.name());
                    int booktype = c.getColumnIndex(BookColumn.booktype.name());
                    int bookcoverurl = c.getColumnIndex(BookColumn.bookcoverurl.name());
                    int bookname = c.getColumnIndex(BookColumn.bookname.name());
                    int bookneednewtime = c.getColumnIndex(BookColumn.bookneednewtime.name());
                    int booknewchapter = c.getColumnIndex(BookColumn.booknewchapter.name());
                    int bookupdatetime = c.getColumnIndex(BookColumn.bookupdatetime.name());
                    int viewposition = c.getColumnIndex(BookColumn.viewposition.name());
                    int booksrc = c.getColumnIndex(BookColumn.booksrc.name());
                    int bookdownloadinfo = c.getColumnIndex(BookColumn.bookdownloadinfo.name());
                    int is_read = c.getColumnIndex(BookColumn.is_read.name());
                    int viewprogress = c.getColumnIndex(BookColumn.viewprogress.name());
                    int bookauthor = c.getColumnIndex(BookColumn.bookauthor.name());
                    int bookneednew = c.getColumnIndex(BookColumn.bookneednew.name());
                    int bookcurrentchapter = c.getColumnIndex(BookColumn.bookcurrentchapter.name());
                    int bookreadtime = c.getColumnIndex(BookColumn.bookreadtime.name());
                    int bookaccesstime = c.getColumnIndex(BookColumn.bookaccesstime.name());
                    int lastcid = c.getColumnIndex(BookColumn.lastcid.name());
                    int lastchapter = c.getColumnIndex(BookColumn.lastchapter.name());
                    int attachment = c.getColumnIndex(BookColumn.attachment.name());
                    int bookfree = c.getColumnIndex(BookColumn.bookfree.name());
                    int txtid = c.getColumnIndex(BookColumn.txtid.name());
                    int uid = c.getColumnIndex(BookColumn.uid.name());
                    int operatestatus = c.getColumnIndex(BookColumn.operatestatus.name());
                    int operatetime = c.getColumnIndex(BookColumn.operatetime.name());
                    int currentcid = c.getColumnIndex(BookColumn.currentcid.name());
                    int chapterprogress = c.getColumnIndex(BookColumn.chapterprogress.name());
                    c.moveToFirst();
                    do {
                        BookRecord BookRecord;
                        int booktype2 = c.getInt(booktype);
                        if (booktype2 == 0) {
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
                        // Keyed by gid, so when several rows share a gid only the last one read is
                        // kept.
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
            // Ids with no loaded row are skipped here.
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
     * Deletes the provider downloads linked to a book: first the ids listed in its attachment,
     * then its own downloadId, both through deleteByIds with fromCloudSync as the deleteFile flag.
     * findByGid never returns null, so no null check is needed before reading the record's fields.
     */
    public void deleteBook(boolean fromCloudSync, long gid) {
        this.dataChanged = true;
        BookRecord book = findByGid(gid);
        String attachment = book.attachment;
        if (!TextUtils.isEmpty(attachment)) {
            String[] gs = attachment.split("_");
            long[] gids = new long[gs.length];
            // attachment holds ids joined by "_", and each part goes through
            // NovelUtility.parseLongSafely; "101_102" yields the ids 101 and 102.
            for (int i = 0; i < gs.length; i++) {
                gids[i] = NovelUtility.parseLongSafely(gs[i]);
            }
            if (gids.length > 0) {
                deleteByIds(fromCloudSync, gids);
            }
        }
        // The book's own download is removed after its attachments.
        deleteByIds(fromCloudSync, book.downloadId);
    }

    /**
     * Queues a DeleteSearchBoxTask for table rows whose gid is any of the given ids: ids {7, 9}
     * give "((gid = ? )OR (gid = ? ))" with the arguments "7" and "9". Null or empty ids return
     * early, after dataChanged is set.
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
            clause.append(BookColumn.gid.name());
            clause.append(" = ? ");
            clause.append(")");
        }
        clause.append(")");
        if (NovelRuntime.debugEnabled) {
            Log.d("NovelSqlOperator", Logger.newBuilder("getWhereClauseForgIds ").append(clause.toString()).toString());
        }
        // whereClauseBuilder is empty until the clause is appended, so buildClause receives
        // exactly the OR group.
        String whereClause = Logger.buildClause(this, whereClauseBuilder.append(clause.toString()));
        String[] whereArgs = toStringArray(ids);
        runOnDbThread(new DeleteSearchBoxTask(this, whereClause, whereArgs), null);
    }

    /**
     * Puts only the fields that carry a value, so an update built from it leaves the other columns
     * as they are: strings must be non-empty, times and gid above 0, type above 0, needNew other
     * than -1, readProgress non-null and at least 0, chapterProgress other than -1. uid is the
     * only column always written. For example, a book with readTime 0 and an empty author leaves
     * bookreadtime and bookauthor untouched, and a type of 0 is never written through it.
     */
    public final ContentValues toContentValues(BookRecord book) {
        ContentValues vals = new ContentValues();
        if (!TextUtils.isEmpty(book.author)) {
            vals.put(BookColumn.bookauthor.name(), book.author);
        }
        if (book.type > 0) {
            vals.put(BookColumn.booktype.name(), Integer.valueOf(book.type));
        }
        if (!TextUtils.isEmpty(book.latestChapter)) {
            vals.put(BookColumn.booknewchapter.name(), book.latestChapter);
        }
        if (!TextUtils.isEmpty(book.bookName)) {
            vals.put(BookColumn.bookname.name(), book.bookName);
        }
        if (!TextUtils.isEmpty(book.url)) {
            vals.put(BookColumn.bookcoverurl.name(), book.url);
        }
        if (book.readTime > 0) {
            vals.put(BookColumn.bookreadtime.name(), Long.valueOf(book.readTime));
        }
        if (book.accessTime > 0) {
            vals.put(BookColumn.bookaccesstime.name(), Long.valueOf(book.accessTime));
        }
        if (book.gId > 0) {
            vals.put(BookColumn.gid.name(), Long.valueOf(book.gId));
        }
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
        if (!TextUtils.isEmpty(book.lastOfflineChapter)) {
            vals.put(BookColumn.lastchapter.name(), book.lastOfflineChapter);
        }
        if (!TextUtils.isEmpty(book.readPosition)) {
            vals.put(BookColumn.viewposition.name(), book.readPosition);
        }
        if (book.readProgress != null && book.readProgress.floatValue() >= 0.0f) {
            vals.put(BookColumn.viewprogress.name(), book.readProgress);
        }
        if (!TextUtils.isEmpty(book.bookFree)) {
            vals.put(BookColumn.bookfree.name(), book.bookFree);
        }
        vals.put(BookColumn.uid.name(), NovelPrefs.getUid());
        if (!TextUtils.isEmpty(book.operateStatus)) {
            vals.put(BookColumn.operatestatus.name(), book.operateStatus);
        }
        if (book.operateTime > 0) {
            vals.put(BookColumn.operatetime.name(), Long.valueOf(book.operateTime));
        }
        if (!TextUtils.isEmpty(book.currentCid)) {
            vals.put(BookColumn.currentcid.name(), book.currentCid);
        }
        if (book.chapterProgress != -1.0f) {
            vals.put(BookColumn.chapterprogress.name(), Float.valueOf(book.chapterProgress));
        }
        // bookcurrentchapter is taken through getCurrentChapter rather than read from a field
        // directly.
        if (!TextUtils.isEmpty(book.getCurrentChapter())) {
            vals.put(BookColumn.bookcurrentchapter.name(), book.getCurrentChapter());
        }
        return vals;
    }

    /**
     * True when the provider has a row with the item's downloadId whose status is not 200, visible
     * in the download UI and not deleted. A null item, a gId of 0 or less, or a negative
     * downloadId gives false without a query, and so does a query failure. The cursor is closed on
     * each path before returning or rethrowing.
     */
    public boolean exists(DownloadItem item) {
        if (item == null) {
            return false;
        }
        if (item.gId <= 0 || item.downloadId < 0) {
            return false;
        }
        // The four arguments bind _id, the excluded status 200, visible 1 and deleted 1, in that
        // order.
        String[] whereArgs = {String.valueOf(item.downloadId), String.valueOf(200), String.valueOf(1), String.valueOf(1)};
        Cursor cursor = null;
        try {
            cursor = NovelRuntime.getAppContext().getContentResolver().query(ProviderContract.contentUri, projection, "_id= ? AND status!= ? AND is_visible_in_downloads_ui= ? AND deleted!= ?", whereArgs, null);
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

    /**
     * Builds a full BookInfo from the first matching row, or returns null when there is none or
     * the query fails. With isQueryTxt the match is any booktype of 0 or more with this gid for
     * the current account; without it, queryByGid limits the match to booktype 1 and 2. Every row
     * type comes back as a plain BookInfo.
     */
    public BookInfo queryRecord(long gid, boolean isQueryTxt) {
        Cursor cursor = null;
        if (isQueryTxt) {
            SQLiteDatabase db = null;
            try {
                db = this.helper.getReadableDatabase();
                db.beginTransaction();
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
                int extra1 = cursor.getColumnIndex("extra1");
                cursor.moveToFirst();
                book = new BookInfo();
                book.gId = cursor.getLong(gidIndex);
                book.type = cursor.getInt(booktypeIndex);
                book.bookName = cursor.getString(booknameIndex);
                book.novelUpdateTime = cursor.getInt(bookneednewtimeIndex);
                book.latestChapter = cursor.getString(booknewchapterIndex);
                book.url = cursor.getString(bookcoverurlIndex);
                book.updateTime = cursor.getLong(bookupdatetimeIndex);
                book.src = cursor.getString(bookSrcIndex);
                book.readPosition = cursor.getString(viewPositionIndex);
                book.isRead = cursor.getInt(isReadIndex) != 1;
                book.readProgress = cursor.getFloat(viewProgressIndex);
                book.author = cursor.getString(bookauthorIndex);
                book.needNew = cursor.getInt(bookneednewIndex);
                book.currentChapter = cursor.getString(chapterinfoIndex);
                book.readTime = cursor.getLong(bookreadtimeIndex);
                book.accessTime = cursor.getLong(bookaccesstimeIndex);
                book.downloadInfo = cursor.getString(bookDownLoadInfoIndex);
                book.lastCid = cursor.getString(lastcidIndex);
                book.lastOfflineChapter = cursor.getString(lastchapterIndex);
                book.attachment = cursor.getString(bookAttachmentIndex);
                book.bookFree = cursor.getString(bookFree);
                book.txtId = cursor.getString(txtid);
                book.autoBuy = cursor.getString(autobuy);
                book.uid = cursor.getString(indexUid);
                book.operateStatus = cursor.getString(operatestatus);
                book.operateTime = cursor.getLong(operatetime);
                book.currentCid = cursor.getString(currenbtcid);
                book.chapterProgress = cursor.getFloat(chapterprogress);
                book.contentType = cursor.getInt(contenttype);
                book.downloadId = cursor.getLong(down_load_id);
                book.extra = cursor.getString(extra1);
            }
        } catch (Exception e) {
            if (NovelRuntime.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.close(cursor);
        }
        return book;
    }

    /**
     * Marks the booktype 1 or 2 record "del" with the current time in memory, then queues
     * SetGroupFlagTask and hands it the ItemCheckTask built from that record. When no such row
     * exists the record is null and is passed on as null.
     */
    public void deleteRecord(long gid, boolean isDelFile, boolean isFreeBook) {
        this.dataChanged = true;
        BookInfo bookRecord = queryRecord(gid, false);
        if (bookRecord != null) {
            bookRecord.operateStatus = "del";
            bookRecord.operateTime = System.currentTimeMillis();
        }
        // The record is read and marked now, before the queued task runs.
        ItemCheckTask resetPushTask = new ItemCheckTask(this, isDelFile, bookRecord);
        runOnDbThread(new SetGroupFlagTask(this, gid, isFreeBook), resetPushTask);
    }

    /**
     * Wraps the transaction and its companion task in a TaskRunner and posts it under the key
     * "novel_db_task" through NovelShelfUtils.postSerialTask. A Throwable while posting is printed
     * and the work is dropped, so callers of the queuing methods get no error back.
     */
    public final void runOnDbThread(SqliteTransaction runnable, Task task) {
        try {
            NovelShelfUtils.postSerialTask(new TaskRunner(this, runnable, task), "novel_db_task");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a booktype 1 or 2 row for this gid and returns without change when there is none;
     * otherwise it passes the stored autobuy value and type to insertRecord with the new txtId.
     */
    public void refreshRecord(long gid, String txtId) {
        this.dataChanged = true;
        BookInfo currentBook = queryBook(gid);
        if (currentBook == null) {
            return;
        }
        insertRecord(gid, currentBook.autoBuy, txtId, currentBook.type);
    }

    /**
     * Resolves a path from autoBuy and txtId, puts it in the autoBuy field of a bare BookInfo that
     * holds only gid and type, and queues it through updateByGid. A txtId of exactly "0" also
     * calls NovelUtility.updateFlag with false for this gid.
     */
    public void insertRecord(long gid, String autoBuy, String txtId, int bookType) {
        this.dataChanged = true;
        Context context = NovelRuntime.getAppContext();
        String filePath = NovelUtility.resolvePath(context, autoBuy, txtId);
        BookInfo book = new BookInfo();
        book.gId = gid;
        book.type = bookType;
        book.autoBuy = filePath;
        updateByGid(book, bookType);
        // TextUtils.equals matches only "0" itself; null or any other text skips the flag update.
        if (TextUtils.equals("0", txtId)) {
            NovelUtility.updateFlag(context, String.valueOf(gid), false);
        }
    }

    /**
     * Updates the rows matched by the gid clause on the given database with toBookContentValues,
     * so empty fields leave their columns unchanged.
     */
    public final void updateRecord(SQLiteDatabase database, BookInfo info) {
        this.dataChanged = true;
        StringBuilder sbSelection = new StringBuilder();
        String selection = Logger.buildClause(this, Logger.appendColumnClause(BookColumn.gid, sbSelection, "=? "));
        String[] selectionArgs = {String.valueOf(info.gId)};
        database.update("searchboxdownload", toBookContentValues(info), selection, selectionArgs);
    }

    /**
     * Queues ProgressUpdateOp for the booktype 1 row with this gid; the selection starts with
     * "booktype = 1 AND " before the gid condition.
     */
    public void saveProgress(String cid, String newChapter, String currentPos, long gid, float viewProgress, String autobuy) {
        this.dataChanged = true;
        StringBuilder sbSelection = new StringBuilder().append(BookColumn.booktype.name()).append(" = ").append(1).append(" AND ");
        String selectionStr = Logger.buildClause(this, Logger.appendColumnClause(BookColumn.gid, sbSelection, "=? "));
        runOnDbThread(new ProgressUpdateOp(this, cid, newChapter, currentPos, viewProgress, autobuy, gid, selectionStr, new String[]{String.valueOf(gid)}), null);
    }

    /**
     * Queues UpdateByGidTask for rows with the record's gid and a booktype of 1, 2 or 0; the type
     * argument is passed through to the task.
     */
    public void updateByGid(BookRecord record, int type) {
        this.dataChanged = true;
        StringBuilder sbSelection = new StringBuilder();
        String selectionSql = Logger.buildClause(this, Logger.appendColumnClause(BookColumn.gid, sbSelection, "=? AND (")
                .append(BookColumn.booktype.name()).append(" = ").append(1)
                .append(" OR ")
                .append(BookColumn.booktype.name()).append(" = ").append(2)
                .append(" OR ")
                .append(BookColumn.booktype.name()).append(" = ").append(0).append(")"));
        runOnDbThread(new UpdateByGidTask(this, record, type, selectionSql, new String[]{String.valueOf(record.gId)}), null);
    }

    /**
     * Returns the current account's rows whose gid is above 0 or below -1, so gids 0 and -1 are
     * left out. The gid test is parenthesized, so the appended uid filter applies to both terms.
     * The caller closes the cursor, which is null when the query failed.
     */
    public Cursor queryAll() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.helper.getReadableDatabase();
            db.beginTransaction();
            StringBuilder sbSelection = new StringBuilder();
            sbSelection.append("(").append(BookColumn.gid.name()).append(" > 0");
            sbSelection.append(" or ");
            sbSelection.append(BookColumn.gid.name()).append(" < -1)");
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
     * Returns every row of the named table through readHelper, with no uid filter. Returns null
     * for an empty name, a missing helper or a failed query; the caller closes the cursor.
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

    /**
     * List form of loadAllByTxtId's selection: rows whose txtid is set and not "", typed by
     * queryBooks, with every row of a repeated txtId kept.
     */
    public List<BookRecord> listTxtRecords() {
        return queryBooks(BookColumn.txtid.name() + " != ? ", new String[]{""});
    }

    /**
     * Static entry point that runs updateBook for the given dao and database.
     */
    public static void updateBookStatic(SearchBoxDownloadDao dao, SQLiteDatabase database, BookInfo info) {
        dao.updateBook(database, info);
    }

    /**
     * Turns each long into its decimal text in the same order, so {7, -1} gives {"7", "-1"}, for
     * use as bind arguments.
     */
    public static String[] toStringArray(long[] values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Long.toString(values[i]);
        }
        return result;
    }

    /**
     * Creates the shared instance on first use and returns the same object afterwards.
     */
    public static SearchBoxDownloadDao getInstance() {
        if (instance == null) {
            // The null test is repeated inside the class lock so that only a caller still finding
            // it null constructs the instance.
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
        return dao.toBookContentValues(info);
    }

    public static void updateRecordStatic(SearchBoxDownloadDao dao, SQLiteDatabase database, BookInfo info) {
        dao.updateRecord(database, info);
    }

    /**
     * Queues DeleteItemTransaction for the book with a NoopTask companion; unlike save, it does
     * not set dataChanged.
     */
    public void enqueueSave(BookInfo bookInfo) {
        runOnDbThread(new DeleteItemTransaction(this, bookInfo), new NoopTask(this));
    }

    /**
     * Returns the current account's booktype 0 or 1 rows with this download_id, which must also be
     * 0 or more, so an id of -1 never matches. Returns null when the query fails; the caller
     * closes the cursor.
     */
    public Cursor queryByDownloadId(long down_load_id) {
        SQLiteDatabase db = null;
        try {
            db = this.helper.getReadableDatabase();
            db.beginTransaction();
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
        String uid = NovelPrefs.getUid();
        if (TextUtils.equals(uid, "anonymous")) {
            uid = NovelPrefs.getUid();
        }
        // The clause starts with " AND (", so it can only follow another condition;
        // buildUserFilter is the form that stands alone.
        StringBuilder sb = Logger.newBuilder(" AND (");
        sb.append(BookColumn.uid.name());
        sb.append(" = '");
        // Single quotes in the uid are doubled so the literal stays closed: o'k becomes 'o''k'. A
        // null uid becomes the text null.
        sb.append(String.valueOf(uid).replace("'", "''"));
        sb.append("' OR ");
        sb.append(BookColumn.uid.name());
        sb.append(" = '");
        sb.append("anonymous");
        sb.append("')");
        return sb.toString();
    }

    /**
     * 查询云同步所需的 booktype 为 0、1、2 的记录
     * @return 查询结果，出错时可能为 null
     */
    public final Cursor queryForCloudSync() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            NovelLog.logDebugWithTag("NovelCloudSync", "start query postdata for cloud sync: " + System.currentTimeMillis());
            cursor = db.rawQuery("select * from searchboxdownload where " + BookColumn.booktype.name() + " in ( 0,1,2)" + buildUidFilter(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null){
                db.endTransaction();
            }
        }
        // The caller owns the cursor and must close it.
        return cursor;

    }

    /**
     * Returns the current account's booktype 1 and 2 rows with this gid, with no transaction
     * around the query, unlike the other builders. queryBook, queryRecord without isQueryTxt,
     * getOfflineInfo, getExtraInfo, insertOrUpdateBook and insertBookIfAbsent all rely on it.
     * Returns null on failure; the caller closes the cursor.
     */
    public Cursor queryByGid(long gid) {
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.rawQuery("select * from searchboxdownload where " + BookColumn.gid.name() + " = ? and " + BookColumn.booktype.name() + " in (1,2)" + buildUidFilter(), new String[]{String.valueOf(gid)});
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * Queues SaveItemTransaction with an EmptyTask companion after setting dataChanged.
     */
    public void save(final BookInfo bookInfo) {
        dataChanged = true;
        runOnDbThread(new SaveItemTransaction(this, bookInfo), new EmptyTask(this));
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

    /**
     * Returns all of the current account's rows with this gid, whatever their booktype, and also
     * adds the cursor to openCursors. A failed query returns null and adds nothing to the list.
     */
    public Cursor queryAndTrackByGid(long gid) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            cursor = db.query("searchboxdownload", null, BookColumn.gid.name() + " = ?" + buildUidFilter(), new String[]{String.valueOf(gid)}, null, null, null);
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

    /**
     * With an empty or null where, the whole filter is buildUserFilter's standalone uid test;
     * otherwise buildUidFilter's " AND (...)" is appended. For "txtid != ? " the clause becomes
     * "txtid != ?  AND (uid = '...' OR uid = 'anonymous')". Returns null on failure; the caller
     * closes the cursor.
     */
    public final Cursor queryWithSelection(String where, String[] args) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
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

    /**
     * Writes bookneednew on the caller's thread for every row of the current account with this
     * gid, whatever its booktype; failures are printed and ignored.
     */
    public void updateBookNeedNew(long gid, int state) {
       try {
           dataChanged = true;
           String where = BookColumn.gid.name() + "=? " + buildUidFilter();
           String[] args = new String[]{String.valueOf(gid)};
           SQLiteDatabase db = helper.getWritableDatabase();
           ContentValues values = new ContentValues();
           values.put(BookColumn.bookneednew.name(), state);
           db.update("searchboxdownload", values, where, args);
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    /**
     * Stores the pay panels' auto-buy choice ("1" or "0") as this account's status in the book's
     * autobuy array, beside the read flow's durations.
     */
    public void setOfflineFilePath(long gid, String autoBuy) {
        try {
            dataChanged = true;
            String where = BookColumn.gid.name() + "=? " + buildUidFilter();
            // The stored autobuy value is read from the booktype 1 or 2 row first and merged with
            // the new choice by NovelUtility.updateAccountStatus; with no such row null is passed
            // in its place. The update itself covers every row of the current account with this
            // gid.
            BookInfo book = queryBook(gid);
            ContentValues values = new ContentValues();
            values.put(BookColumn.autobuy.name(),
                    NovelUtility.updateAccountStatus(NovelRuntime.getAppContext(), book == null ? null : book.autoBuy, autoBuy));
            helper.getWritableDatabase().update("searchboxdownload", values, where, new String[]{String.valueOf(gid)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues BookAccessUpdateOp with the given time for the booktype 1 or 2 rows with this gid.
     */
    public void updateDownloadStatus(final long currentTimeMillis, final long bookGid) {
        dataChanged = true;
        StringBuilder builder = new StringBuilder();
        String where = Logger.buildClause(this, Logger.appendColumn(BookColumn.gid, builder, "=? AND (")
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
            // The gid is written into the SQL text rather than bound, so a null gid gives "=
            // null", which matches no row. A booktype of -99 becomes 1 and -100 becomes 0, while
            // rows at 0 or above are not touched.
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

    /**
     * Queues BookDeleteOp for rows whose txtid equals the argument, whatever their booktype; a
     * null txtId is bound as the text "null".
     */
    public void removeByTxtId(final String txtId) {
        dataChanged = true;
        StringBuilder builder = new StringBuilder();
        String where = Logger.buildClause(this, Logger.appendColumn(BookColumn.txtid, builder, "=? "));
        runOnDbThread(new BookDeleteOp(this, where, new String[]{String.valueOf(txtId)}), null);

    }

    /**
     * Queues UpdateTracedProgressTask with the file's name, path and size for rows with a
     * download_id of 0 or more, this gid, and booktype 1 or 0.
     */
    public void updateFileInfo(final String fileName, final String filePath, final String fileSize, final long gid) {
        dataChanged = true;
        StringBuilder builder = new StringBuilder();
        StringBuilder downloadBuilder = Logger.appendColumn(BookColumn.download_id, builder, " >=0  AND ");
        String where = Logger.buildClause(this, Logger.appendColumn(BookColumn.gid, downloadBuilder, "=?  AND (")
                .append(BookColumn.booktype.name()).append(" = ").append(1)
                .append(" OR ").append(BookColumn.booktype.name()).append(" = ").append(0).append(")"));
        runOnDbThread(new UpdateTracedProgressTask(this, fileName, filePath, fileSize, where,
                new String[]{String.valueOf(gid)}), null);

    }


    /**
     * Queues UpdateProgressTransaction for the booktype 2 row with this gid; the clause starts
     * with "booktype = 2 AND " before the gid test.
     */
    public void updateProgress(final String fileDir, final String fileSize, final String fileUrl, final long gid, final float percent, final String medium) {
        dataChanged = true;
        StringBuilder builder = new StringBuilder().append(BookColumn.booktype.name()).append(" = ").append(2).append(" AND ");
        String where = Logger.buildClause(this, Logger.appendColumn(BookColumn.gid, builder, "=? "));
        runOnDbThread(new UpdateProgressTransaction(this, fileDir, fileSize, fileUrl, percent, medium, where,
                new String[]{String.valueOf(gid)}), null);
    }

    /**
     * Queues one ShelfBatchTask carrying all three lists when at least one of them is non-empty;
     * when all are null or empty nothing is queued, though dataChanged is still set.
     */
    public void removeBatch(final List<BookInfo> importBooks, final List<Long> localBookItems, final List<BookInfo> booksToRestore) {
        dataChanged = true;
        if ((importBooks == null || importBooks.isEmpty())
                && (localBookItems == null || localBookItems.isEmpty())
                && (booksToRestore == null || booksToRestore.isEmpty())) {
        } else {
            runOnDbThread(new ShelfBatchTask(this, importBooks, localBookItems, booksToRestore), null);
        }
    }

    /**
     * Returns the current account's booktype 1 rows, the source for loadAll and getAllBooks;
     * returns null on failure, and the caller closes the cursor.
     */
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
    /**
     * Returns "" for both null and "", and the key itself otherwise.
     */
    public final String emptyIfNull(String key) {
        return TextUtils.isEmpty(key) ? "" : key;
    }

    /**
     * Standalone form of the uid test, used when queryWithSelection has no other condition.
     * sqlEscapeString quotes the uid and doubles any inner quote, so o'k becomes 'o''k'. The two
     * terms are joined by OR without surrounding parentheses, so a condition ANDed after this
     * clause would bind only to the anonymous term.
     */
    public String buildUserFilter() {
        String uid = NovelPrefs.getUid();
        if (TextUtils.equals(uid, "anonymous")) {
            uid = NovelPrefs.getUid();
        }
        return BookColumn.uid.name() + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(uid)) + " OR " + BookColumn.uid.name() + " = 'anonymous'";
    }

    /**
     * Writes the current time to bookreadtime on the caller's thread for every row with this gid,
     * with no booktype or uid condition. Unlike updateBookNeedNew it does not catch exceptions, so
     * a database failure reaches the caller.
     */
    public void updateReadTime(long bookGid) {
        dataChanged = true;
        SQLiteDatabase db = helper.getWritableDatabase();
        String where =  BookColumn.gid.name() + "=? " ;
        String[] args = new String[]{String.valueOf(bookGid)};
        ContentValues values = new ContentValues();
        values.put(BookColumn.bookreadtime.name(), System.currentTimeMillis());
        db.update("searchboxdownload", values, where, args);
    }
}
