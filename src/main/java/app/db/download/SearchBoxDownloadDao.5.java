package app.db.download;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.promo.model.BookInfo;
import com.novel.reader.db.table.BookColumn;
import common.util.io.db.CursorCloser;
import java.util.ArrayList;
import java.util.List;

/*
 * Reads rows of the searchboxdownload table into BookInfo lists and inserts a book
 * when it is missing.
 */
public class SearchBoxDownloadDao {

    public List<Cursor> cursors = new ArrayList<>();
    public boolean dataChanged = false;
    public SQLiteOpenHelper readHelper;
    public SQLiteOpenHelper helper;

    /**
     * Returns every row whose booktype is 2, mapped onto BookInfo fields. The result is never
     * null: it is empty when the query fails or matches nothing, and partial when reading stops
     * early.
     */
    public ArrayList<BookInfo> queryDownloadsByType2() {
        ArrayList<BookInfo> books = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            // The type is bound as the text "2". buildUidFilter() is concatenated straight after
            // the placeholder with no separator added here, so its text joins the WHERE clause
            // exactly as returned.
            cursor = db.rawQuery("select * from searchboxdownload where " + BookColumn.booktype.name() + " = ?" + buildUidFilter(), new String[]{ String.valueOf(2) });
            // This runs only if rawQuery did not throw. The finally block ends the transaction
            // either way, so begin and end stay paired even on failure.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // A failed query leaves cursor null, and the read block below then returns the empty
            // list.
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        try {
            // getCount() > 0 guards the do/while below, which reads the first row before testing
            // moveToNext.
            if (cursor != null && cursor.getCount() > 0) {
                // getColumnIndex returns -1 for a column the row set lacks. A getter called with
                // -1 throws, is caught below, and the method returns the rows already added.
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
                    info.gid = cursor.getLong(gidIndex);
                    info.bookName = cursor.getString(bookNameIndex);
                    info.neednewTime = cursor.getLong(neednewTimeIndex);
                    info.newChapter = cursor.getString(booknewChapterIndex);
                    info.coverUrl = cursor.getString(coverUrlIndex);
                    info.updateTime = cursor.getLong(updateTimeIndex);
                    info.viewPosition = cursor.getString(viewPositionIndex);
                    info.src = cursor.getString(srcIndex);
                    info.readTime = cursor.getLong(readTimeIndex);
                    info.accessTime = cursor.getLong(accesstimeIndex);
                    info.needNew = cursor.getInt(needNewIndex);
                    info.type = cursor.getInt(typeIndex);
                    info.free = cursor.getString(bookFreeIndex);
                    info.txtId = cursor.getString(txtIdIndex);
                    info.autoBuy = cursor.getString(autoBuyIndex);
                    info.uid = cursor.getString(uidIndex);
                    info.operateStatus = cursor.getString(operateStatusIndex);
                    info.operateTime = cursor.getLong(operateTimeIndex);
                    info.currentCid = cursor.getString(currentCidIndex);
                    info.chapterProgress = cursor.getFloat(chapterProgressIndex);
                    info.viewProgress = cursor.getFloat(viewProgressIndex);
                    info.contentType = cursor.getInt(contentTypeIndex);
                    books.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            // Any failure while mapping keeps the books added so far, so callers may get a
            // shortened list.
            if (NovelRuntime.debugEnabled) {
                e2.printStackTrace();
            }
        } catch (OutOfMemoryError e3) {
            // Keep the rows read so far and let the collector reclaim memory
            System.gc();
        } finally {
            // The cursor is closed here on every path, including after an OutOfMemoryError.
            CursorCloser.close(cursor);
        }
        return books;
    }

    /**
     * Returns rows with booktype 1 whose download_id is below zero, using the BookInfo constructor
     * rather than field setters. On failure it returns an empty or partial list, never null.
     */
    public ArrayList<BookInfo> queryUnfinishedDownloads() {
        ArrayList<BookInfo> books = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            // Builds a comma-separated column list in which every entry ends with a comma except
            // the last. For example, gid and bookcoverurl give "gid,bookcoverurl,". Any column
            // read in the loop below must appear in this list, or its index is -1.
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
            // extra1 is taken as a literal name, not a BookColumn, and closes the list without a
            // trailing comma.
            String selectedColumns19 = selectedColumns18 + "extra1";
            // The result reads "select gid,...,extra1 from searchboxdownload where booktype = ?
            // and download_id < 0", followed by the text returned by buildUidFilter().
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
                    // The constructor arguments are positional, so their order must follow the
                    // constructor's parameter order, not this cursor's column order.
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
     * Maps the cursor from queryForCloudSync onto BookInfo. This method takes ownership of that
     * cursor and closes it in every case. Each column read here must be present in that cursor, or
     * reading stops early.
     */
    public ArrayList<BookInfo> getAllDownloads() {
        ArrayList<BookInfo> books = new ArrayList<>();
        Cursor cursor = queryForCloudSync();
        try {
            // A null cursor or an empty one yields an empty list.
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
                int neednewTimeIndex = cursor.getColumnIndex(BookColumn.bookneednewtime.name());
                int extra1Index = cursor.getColumnIndex("extra1");
                cursor.moveToFirst();
                do {
                    BookInfo info = new BookInfo();
                    info.gid = cursor.getLong(gidIndex);
                    info.type = cursor.getInt(typeIndex);
                    info.author = cursor.getString(authorIndex);
                    info.newChapter = cursor.getString(booknewChapterIndex);
                    info.updateTime = cursor.getLong(updateTimeIndex);
                    info.bookName = cursor.getString(bookNameIndex);
                    info.contentType = cursor.getInt(contentTypeIndex);
                    info.coverUrl = cursor.getString(coverUrlIndex);
                    info.currentCid = cursor.getString(currentCidIndex);
                    info.currentChapter = cursor.getString(currentChapterIndex);
                    info.readTime = cursor.getLong(readTimeIndex);
                    info.chapterProgress = cursor.getFloat(chapterProgressIndex);
                    info.viewProgress = cursor.getFloat(viewProgressIndex);
                    info.needNew = cursor.getInt(neednewTimeIndex);
                    info.extra1 = cursor.getString(extra1Index);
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
     * Inserts the book unless a row already has the same txtid and a booktype of 4 or 5.
     * dataChanged is set before the lookup, so it becomes true even when nothing is inserted.
     */
    public void addIfMissing(BookInfo bookinfo) {
        this.dataChanged = true;
        String txtId = bookinfo.txtId;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            // String.valueOf on a null txtId gives the text "null", so the lookup then matches
            // only rows storing that literal text.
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
            // A query that failed and left cursor null is treated like an empty result, so the
            // insert is still scheduled.
            if (cursor == null || cursor.getCount() == 0) {
                // Only the insert goes through runOnDbThread. The existence check above has
                // already finished on the calling thread.
                runOnDbThread(new InsertBookTask(this, bookinfo), null);
            }
        } finally {
            // The cursor is closed whether or not the insert was scheduled.
            CursorCloser.close(cursor);
        }
    }

}
