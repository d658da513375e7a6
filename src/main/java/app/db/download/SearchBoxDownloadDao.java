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

import app.common.base.util.Logger;
import app.reader.core.bridge.download.ProviderContract;
import app.reader.core.bridge.download.ResolverHolder;
import app.searchbox.novel.base.runtime.NovelBridge;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.searchbox.novel.core.impl.NovelComponentImpl;
import app.searchbox.novel.download.util.NotificationIdUtils;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.promo.model.DownloadItem;
import app.searchbox.novel.shelf.data.NovelComponent;
import app.novel.shelf.db.NovelDbHelper;
import lib.android.util.io.CursorCloser;

/**
 * 搜索框下载 DB 的 Dao 文件
 */
public class SearchBoxDownloadDao {
    public static SearchBoxDownloadDao instance;
    /**
     * queryDownloads looks up each of these columns by name, so any column it reads must stay
     * listed here.
     */
    public static final String[] projection = {"_id", "title", "mimetype", "total_bytes", "status", "current_bytes", "lastmod",
            "_data", "extra_info"};
    public SQLiteOpenHelper readHelper;
    public SQLiteOpenHelper helper;
    public List<Cursor> openCursors = new ArrayList<Cursor>();
    public boolean dataChanged = false;
    public ResolverHolder cache;

    public SearchBoxDownloadDao() {
        NovelBridge holder = NovelRuntime.createBridge();
        Context context = NovelRuntime.getAppContext();
        NovelComponent component = holder.component;
        // onAttach is only called when the bridge carries a component.
        if (component != null) {
            ((NovelComponentImpl) component).onAttach(context);
        }
        readHelper = null;
        // Writes go through this shared helper for "SearchBoxNovel.db" at schema version 1.
        // readHelper is left null.
        helper = NovelDbHelper.getInstance(NovelRuntime.getAppContext(), "SearchBoxNovel.db", 1);
        Context appContext = NovelRuntime.getAppContext();
        ContentResolver contentResolver = appContext.getApplicationContext().getContentResolver();
        // The cache is bound to the application-level resolver and this package's name.
        cache = new ResolverHolder(contentResolver, appContext.getPackageName());
    }

    /**
     * Synchronized on this instance, so concurrent callers run their scans one at a time.
     */
    public synchronized ArrayList<DownloadItem> queryDownloads() {
        ArrayList<DownloadItem> list = new ArrayList<>();
        // Only rows visible in the downloads UI and not marked deleted are returned. "lastmod
        // DESC" puts the newest downloads first in the list.
        String[] selectionArgs = {"1", "1"};
        String selectionString = "is_visible_in_downloads_ui= ? AND deleted!= ?";
        Cursor cursor = null;
        try {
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
                int lastColumn = cursor.getColumnIndex("lastmod");
                // A `continue` in a do-while still runs the `moveToNext()` condition, so skipped
                // rows advance the cursor normally. Any exception in this loop, such as malformed
                // extra_info JSON or a missing key, ends the whole scan. The rows collected so far
                // are still returned.
                do {
                    JSONObject extraJSON;
                    String mimeType = cursor.getString(mimeColumn);
                    String title = cursor.getString(titleColumn);
                    int downloadStatus = cursor.getInt(statusColumn);
                    if (cursor.getString(extraInfoColumn) != null) {
                        extraJSON = new JSONObject(cursor.getString(extraInfoColumn));
                    } else {
                        extraJSON = null;
                    }
                    long lastLong = cursor.getLong(lastColumn);
                    String bookTitle = NotificationIdUtils.toKey(title);
                    int downloadType = NotificationIdUtils.matchType(bookTitle, mimeType);
                    // 6 为小说类型，其余下载跳过
                    if (6 != downloadType) {
                        continue;
                    }
                    DownloadItem item = new DownloadItem();
                    long downloadId = cursor.getLong(idColumn);
                    Cursor infoCursor = queryByDownloadId(downloadId);
                    // With no matching book row, readProgress is -1 and readPosition is empty.
                    // Every other book field keeps the DownloadItem default.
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
                        // A stored read time of -1 means "never read". The download's lastmod is
                        // used instead.
                        if (-1 == readTime) {
                            item.readTime = lastLong;
                        } else {
                            item.readTime = readTime;
                        }
                        item.accessTime = infoCursor.getLong(accessTimeColumn);
                        item.type = infoCursor.getInt(infoCursor.getColumnIndex(BookColumn.booktype.name()));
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
                    item.novelName = title;
                    item.bookPath = cursor.getString(dataColumn);
                    item.downloadedTime = cursor.getLong(lastModColumn);
                    item.downloadId = downloadId;
                    item.downloadStatus = downloadStatus;
                    // Without extra_info the segment status defaults to 4 and the create time to
                    // 0. With it, both keys are required, because getInt/getLong throw if they are
                    // absent.
                    if (null == extraJSON) {
                        item.segStatus = 4;
                        item.createTime = 0L;
                    } else {
                        item.segStatus = extraJSON.getInt("segment_status");
                        item.createTime = extraJSON.getLong("status_timestamp");
                    }
                    list.add(item);
                    // This is reached only on the normal path. Skipped rows never open an info
                    // cursor.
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
        // The caller must bind exactly `size` ids. For example, size 2 gives "((download_id = ?
        // )OR (download_id = ? ))". Size 0 gives "()".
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
     * Every value added below must stay in the same position as its column in this list: 33
     * columns, 33 values per book. Inserting or moving a column on one side only shifts every
     * later value into the wrong column without any error.
     */
    public static void insertDownloads(SearchBoxDownloadDao dao, SQLiteDatabase db, List books) {
        // This is set before the guard, so a call with a null db or an empty list still marks the
        // data as changed.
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
        columns.append(BookColumn.offlineurl.name()).append(",").append("extra1");
        sql.append(head.append(columns.toString()).append(") VALUES ").toString());
        List<Object> bindArgs = new ArrayList<Object>();
        // A book that throws is left out of both the placeholder groups and bindArgs, so the two
        // stay aligned. The remaining books still go into the single statement.
        for (int i = 0; i < books.size(); i++) {
            try {
                BookInfo book = (BookInfo) books.get(i);
                List<Object> values = new ArrayList<Object>();
                values.add(String.valueOf(dao.emptyIfNull(book.autoBuy)));
                values.add(String.valueOf(dao.emptyIfNull(book.author)));
                values.add(String.valueOf(dao.emptyIfNull(book.latestChapter)));
                values.add(String.valueOf(dao.emptyIfNull(book.currentChapterTitle)));
                values.add(String.valueOf(dao.emptyIfNull(book.novelName)));
                values.add(String.valueOf(dao.emptyIfNull(book.url)));
                values.add(book.gId);
                // This stores the distance between updateBase and updateTime, whichever is larger.
                // For example, 5000 and 3000 give 2000.
                values.add(Math.abs(book.updateBase - book.updateTime));
                values.add(book.updateTime);
                values.add(String.valueOf(dao.emptyIfNull(book.bookSrc)));
                values.add(book.readTime);
                values.add(book.accessTime);
                // booktype is always inserted as 1, and download_id (a few values later) as -1.
                values.add(1);
                values.add(book.contentType);
                values.add(book.readProgress);
                values.add(String.valueOf(dao.emptyIfNull(book.readPosition)));
                values.add(String.valueOf(dao.emptyIfNull(book.downloadInfo)));
                values.add(-1);
                // A missing current chapter cid is stored as "1" in the bookfree column.
                String curCid = dao.emptyIfNull(book.currentChapterCid);
                values.add(TextUtils.isEmpty(curCid) ? "1" : curCid);
                values.add(String.valueOf(dao.emptyIfNull(book.txtId)));
                values.add(String.valueOf(dao.emptyIfNull(NovelUtility.getUid())));
                // operatestatus is always recorded as "add" for rows inserted here.
                values.add(String.valueOf(dao.emptyIfNull("add")));
                values.add(book.operateTime);
                values.add(String.valueOf(dao.emptyIfNull(book.currentCid)));
                // The chapterprogress column receives the same readProgress already written to
                // viewprogress.
                values.add(book.readProgress);
                values.add(book.needNew);
                // is_read is fixed at 1 and offlineurltime at -1. attachment, lastcid, lastchapter
                // and offlineurl are inserted empty.
                values.add(1);
                values.add(-1);
                values.add("");
                values.add("");
                values.add("");
                values.add("");
                values.add(String.valueOf(dao.emptyIfNull(book.extra)));
                StringBuilder item = new StringBuilder();
                for (int j = 0; j < values.size(); j++) {
                    if (j > 0) {
                        item.append(",");
                    }
                    item.append("?");
                }
                // Only the last group is written without a trailing comma, so the VALUES list ends
                // cleanly.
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
        // All books go into one multi-row INSERT with 33 bound values each, so the batch size is
        // bounded by SQLite's per-statement limit on host parameters. Errors from execSQL are not
        // caught here.
        db.execSQL(sql.toString(), bindArgs.toArray());
    }

}
