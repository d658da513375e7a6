/*
 * Reads downloaded books from the SearchBoxDownloadDao table and maps each row to a BookInfo.
 * queryDownloads keeps only rows with booktype 1 and an empty txtid. queryFilteredDownloads then
 * drops books whose gid is out of range for BaseBookInfo or that BookShelfManager marks as
 * recommended. TIME_COMPARATOR orders books newest first.
 */
package app.novel.download.query;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.novel.reader.db.table.BookColumn;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import app.common.util.CursorCloser;

import app.db.download.SearchBoxDownloadDao;
import app.novel.shelf2.BookShelfManager;
import app.player.base.BaseBookInfo;
import app.promo.model.BookInfo;

/**
 * 查询所有下载内容或者过滤得到的结果
 */
public abstract class DownloadQuery {
    public static boolean enabled = true;
    /**
     * Orders by the later of read and operate time, newest first.
     */
    public static Comparator<BookInfo> TIME_COMPARATOR = new TimeDescComparator();
    public static JSONObject cachedConfig;

    /**
     * Always returns a list, empty when the cursor is null, has no rows or throws. The cursor is
     * closed in every case.
     */
    public static List queryDownloads() {
        List downloads = new ArrayList();
        Cursor cursor = null;

        try {
            cursor = SearchBoxDownloadDao.getInstance().queryAll();
            if (cursor != null && cursor.getCount() > 0) {
                // Column indexes are looked up once, before the row loop.
                int indexId = cursor.getColumnIndex(BookColumn.gid.name());
                int indexTxtId = cursor.getColumnIndex(BookColumn.txtid.name());
                int indexName = cursor.getColumnIndex(BookColumn.bookname.name());
                int indexCover = cursor.getColumnIndex(BookColumn.bookcoverurl.name());
                int indexAuthor = cursor.getColumnIndex(BookColumn.bookauthor.name());

                int indexContentType = cursor.getColumnIndex(BookColumn.contenttype.name());
                int indexAccess = cursor.getColumnIndex(BookColumn.bookaccesstime.name());
                int indexRead = cursor.getColumnIndex(BookColumn.bookreadtime.name());
                int indexBookType = cursor.getColumnIndex(BookColumn.booktype.name());
                int indexOperate = cursor.getColumnIndex(BookColumn.operatetime.name());

                int indexProgress = cursor.getColumnIndex(BookColumn.viewprogress.name());
                int indexUpdate = cursor.getColumnIndex(BookColumn.bookupdatetime.name());
                int indexDownloadId = cursor.getColumnIndex(BookColumn.download_id.name());

                for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String txtid = cursor.getString(indexTxtId);
                    int booktype = cursor.getInt(indexBookType);
                    // Only rows with booktype 1 and an empty or null txtid become BookInfo
                    // entries, so txtId is always empty in the result.
                    if (TextUtils.isEmpty(txtid) && booktype == 1) {
                        BookInfo info = new BookInfo();
                        info.gId = cursor.getLong(indexId);
                        info.txtId = cursor.getString(indexTxtId);
                        info.bookName = cursor.getString(indexName);
                        info.url = cursor.getString(indexCover);
                        info.author = cursor.getString(indexAuthor);
                        info.contentType = cursor.getInt(indexContentType);
                        info.accessTime = cursor.getLong(indexAccess);
                        info.readTime = cursor.getLong(indexRead);
                        info.type = cursor.getInt(indexBookType);
                        info.operateTime = cursor.getLong(indexOperate);
                        // viewprogress is read as a float here.
                        info.readProgress = cursor.getFloat(indexProgress);
                        info.updateTime = cursor.getLong(indexUpdate);
                        info.downloadId = cursor.getLong(indexDownloadId);
                        downloads.add(info);
                    }
                }
            }
        } catch (Throwable e) {
            // Throwable is caught, so even errors stop the read and return the rows collected so
            // far.
            e.printStackTrace();
        } finally {
            CursorCloser.close(cursor);
        }

        return downloads;
    }

    /**
     * The context argument is not used.
     */
    public static List<BookInfo> queryFilteredDownloads(Context context) {
        List<BookInfo> downloads = queryDownloads();
        List<BookInfo> filtered = new ArrayList<>();
        
        // No downloads gives null, not an empty list, so callers must check for null. When every
        // row is filtered out, an empty list is returned instead.
        if (downloads.size() == 0) {
            return null;
        } else {
            for (BookInfo item : downloads) {
                // A book is kept only if it has type 1, its gid is within BaseBookInfo's size
                // range, and it is not recommended on the shelf.
                if (item.type == 1 && !BaseBookInfo.isSizeOutOfRange(item.gId)) {
                    if (!BookShelfManager.getInstance().isRecommended(item.gId)) {
                        filtered.add(item);
                    }

                }
            }

            return filtered;
        }
    }

}
