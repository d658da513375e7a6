package app.db.download;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.LongSparseArray;

import com.novel.reader.db.table.BookColumn;
import app.reader.core.bridge.download.ResolverHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import common.base.io.util.CursorCloser;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads book rows from the searchboxdownload table through helper. The list, set and map readers
 * return an empty collection, not null, when there is nothing to read.
 */
public class SearchBoxDownloadDao {

    public SQLiteOpenHelper helper;
    public boolean dataChanged = false;
    public ResolverHolder cache;

    public List<Cursor> openCursors = new ArrayList<Cursor>();

    // 获取所有书籍集合
    public ArrayList<BookInfo> getAllBooks() {
        ArrayList<BookInfo> bookInfos = new ArrayList<BookInfo>();
        Cursor c = queryBookTypeOne();
        // A null cursor yields an empty list.
        if (c != null) {
            // Any failure while reading is swallowed with no log. Rows already added stay in the
            // list, so callers may get a partial list instead of an error.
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
                    // extra1 is matched by its literal name, not through BookColumn, so renaming
                    // that column means changing this string too. getColumnIndex gives -1 for a
                    // column the query did not return.
                    int bookExtra1 = c.getColumnIndex("extra1");
                    int currentChapter = c
                            .getColumnIndex(BookColumn.bookcurrentchapter
                                    .name());
                    int author = c.getColumnIndex(BookColumn.bookauthor.name());

                    // The getCount check above is what makes this do-while usable: it reads the
                    // first row before moveToNext is ever asked, so an empty cursor must never
                    // reach it.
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

    public BookRecord getBookByGid(String gid) {
        List<BookRecord> books = queryBooks(BookColumn.gid.name() + " = ? ",
                new String[]{
                        gid
                });
        // Only the first row that queryBooks returns is used and any others are ignored. No match
        // gives null, not an exception.
        if (books.size() > 0) {
            return books.get(0);
        }
        return null;
    }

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
     * Gids of booktype 1 rows whose download_id is negative, narrowed further by buildUidFilter. A
     * row with download_id 0 shows up neither here nor in getDownloadingBooks, which wants a value
     * above 0. Duplicate gids collapse into one set entry.
     */
    public Set<Long> getPendingDownloadGids() {
        Set<Long> gids = new HashSet<Long>();
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            // The booktype is the only bound argument, passed as the text "1". The buildUidFilter
            // part is appended as SQL text, so it must start with its own connector, such as " and
            // ".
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
        // The cursor is read and closed in this second block. If the query threw, c is still null
        // and an empty set comes back.
        try {
            if (c != null && c.getCount() > 0) { // 如果有数据
                int indexGid = c.getColumnIndex(BookColumn.gid.name());
                c.moveToFirst();
                do {
                    gids.add(c.getLong(indexGid));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // Read errors are printed only when NovelRuntime.debugEnabled is set. Gids collected
            // before the error are still returned.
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
            // As in getPendingDownloadGids, the count check guards the do-while below, which reads
            // a row before testing moveToNext.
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
                    // Unlike getAllBooks, this fills fields one at a time and never reads autobuy,
                    // contenttype, extra1 or bookauthor. Those fields keep whatever the no-arg
                    // constructor gives them.
                    BookInfo b = new BookInfo();
                    b.gid = c.getLong(gid);
                    b.bookName = c.getString(bookname);
                    b.needNewTime = c.getLong(bookneednewtime);
                    b.newChapter = c.getString(booknewchapter);
                    b.coverUrl = c.getString(bookcoverurl);
                    b.updateTime = c.getLong(bookupdatetime);
                    b.viewPosition = c.getString(viewposition);
                    b.src = c.getString(booksrc);
                    b.readTime = c.getLong(bookreadtime);
                    b.accessTime = c.getLong(bookaccesstime);
                    b.needNew = c.getInt(bookneednew);
                    b.bookType = c.getInt(booktype);
                    b.currentChapter = c.getString(currentChapter);
                    b.free = c.getString(bookfree);
                    b.txtId = c.getString(txtid);

                    b.uid = c.getString(uid);
                    b.operateStatus = c.getString(operatestatus);
                    b.operateTime = c.getLong(operatetime);
                    b.currentCid = c.getString(currentcid);
                    b.chapterProgress = c.getFloat(chapterProgress);
                    b.viewProgress = c.getFloat(viewProgress);

                    bookInfos.put(b.gid, b);
                } while (c.moveToNext());

            }
        } catch (Exception e) {
            // As above, errors are printed only in debug mode, and books mapped before the failure
            // are still returned.
            if (NovelRuntime.debugEnabled == true) {
                e.printStackTrace();
            }
        } finally {
            CursorCloser.close(c);
        }
        return bookInfos;
    }

}
