/*
 * Maps reader BookInfo objects to and from the shelf and download records held by
 * SearchBoxDownloadDao, and adds books to the shelf through BookShelfManager. Online books are
 * keyed by the negated numeric book id (bookId "123" gives gid -123), while findBook and
 * findBookInfo query the id unnegated. Conversions back to BookInfo pick an online or a local-file
 * form by record type, and the local-file form returns null with a notice when storage or the file
 * is unavailable. The singleton also holds the book currently open in the read-aloud player.
 */
package app.novel.core.reader.tts.voice.record;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelUtility;
import app.promo.model.BookRecord;
import app.db.download.SearchBoxDownloadDao;
import app.searchbox.novel.download.util.NotificationIdUtils;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import app.novel.shelf.BookShelfManager;
import app.ui.toast.NoticeMaker;

import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Converts between BookInfo and shelf records stored through SearchBoxDownloadDao.
 */
public class BookRecordManager {
    /**
     * Lazily created by getInstance; being public and non-final, it can also be assigned directly.
     */
    public static BookRecordManager instance;

    /**
     * 保存阅读记录
     * @param bookInfo bookinfo
     */
    public void saveRecord(BookInfo bookInfo) {
        // gid stays -1 for type 4 books; any other type uses the negated parsed id, so "123"
        // becomes -123.
        long gid = -1;
        if (bookInfo.type != 4) {
            gid = -NovelUtility.parseLongSafely(bookInfo.bookId);
        }
        // The lookup uses the absolute value, so for "123" it queries 123 while the record built
        // below carries -123.
        app.promo.model.BookInfo database = SearchBoxDownloadDao.getInstance().queryBook(Math.abs(gid));
        if (database == null) {
            // With no existing record, a temporary online BookInfo is built so that fromJson can
            // pull author, cover, directory, latest chapter and download info out of extraJson.
            app.core.novel.book.BookInfo old = new app.core.novel.book.BookInfo(
                bookInfo.bookId,
                bookInfo.bookName,
                1,
                null,
                bookInfo.chapterUrl
            );
            old.fromJson(bookInfo.extraJson);
            database = new app.promo.model.BookInfo();
            database.gId = gid;
            database.bookName = bookInfo.bookName;
            database.latestChapter = old.lastChapter;
            database.bookPath = old.directoryId;
            database.url = old.coverImageUrl;
            database.downloadInfo = old.downloadInfo;
            database.author = old.author;
            // New records are written with type 2, which isBookAvailable does not count as
            // available.
            database.type = 2;
        } else {
            // An existing record keeps its fields and only has its gid replaced with the negated
            // id.
            database.gId = gid;
        }
        SearchBoxDownloadDao.getInstance().insertBookIfAbsent(database);
    }

    /**
     * addToShelf
     * @param bookInfo bookinfo
     */
    public void addToShelf(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        long gid = -1;
        if (bookInfo.type != 4) {
            gid = -NovelUtility.parseLongSafely(bookInfo.bookId);
        }
        // Type 4 books are never shelved, so the -1 default gid above is never written.
        if (bookInfo.type == 4) {
            return;
        }
        app.promo.model.BookInfo database = new app.promo.model.BookInfo();
        database.gId = gid;
        database.bookName = bookInfo.bookName;
        // The shelf record is built fresh rather than read back: no download id, type 2, marked
        // read, and positioned at the book's current chapter.
        database.downloadId = -1;
        database.type = 2;
        database.currentChapterCid = bookInfo.currentChapterId;
        database.isRead = true;
        // Author and cover are copied only from an online book (app.core.novel.book.BookInfo).
        // Other BookInfo types leave them unset.
        if (bookInfo instanceof app.core.novel.book.BookInfo) {
            database.author = ((app.core.novel.book.BookInfo) bookInfo).author;
            database.url = ((app.core.novel.book.BookInfo) bookInfo).coverImageUrl;
        }
        BookShelfManager.getInstance(NovelRuntime.getAppContext()).addBookToShelf(database, true);
    }

    /**
     * 是否存在下载列表里
     * @param bookInfo bookinfo
     * @return true/false
     */
    public boolean isDownloaded(BookInfo bookInfo) {
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.bookId)) {
            return false;
        }
        // Checks the negated id, matching the key that saveRecord and addToShelf use for online
        // books.
        return BookShelfManager.getInstance(NovelRuntime.getAppContext()).isBookDownloaded(
            -NovelUtility.parseLongSafely(bookInfo.bookId));
    }

    /**
     * 从BookRecord获取BookInfo
     * @param bookRecord book record
     * @return book info
     */
    public BookInfo fromBookRecord(BookRecord bookRecord) {
        String bookId = String.valueOf(bookRecord.gId);
        String bookName = NotificationIdUtils.toSafeName(bookRecord.bookName);
        // 1 when a record of type 0 or 1 exists under this gid, otherwise 2; a record written by
        // saveRecord (type 2) therefore gives 2.
        int predownloaded = BookRecordManager.getInstance().isBookAvailable(bookRecord.gId)
                ? 1
                : 2;
        String chapterCid = bookRecord.src;
        String bookPath = bookRecord.bookPath;
        String bookName1 = bookRecord.author;
        String coverImageUrl = bookRecord.url;
        String lastChapter = bookRecord.latestChapter;
        long lastReadTime = bookRecord.updateTime;
        // The chapter id from currentCid is passed only when src is empty, so a non-empty src
        // takes precedence.
        app.core.novel.book.BookInfo bookInfo = new app.core.novel.book.BookInfo(bookId, bookName, predownloaded, chapterCid,
                (TextUtils.isEmpty(chapterCid)) ? bookRecord.currentCid : null, bookPath, null,
            null, bookName1, coverImageUrl, lastChapter, lastReadTime);
        bookInfo.downloadInfo = bookRecord.downloadInfo;
        bookInfo.currentChapterId = bookRecord.currentChapterCid;
        // extraJson is regenerated from the assembled object so that it reflects the fields copied
        // above.
        bookInfo.extraJson = bookInfo.toJson();
        // Unlike fromBookInfo, this stamps the record's hashCode and copies no chapter or read
        // progress.
        bookInfo.hash = bookRecord.hashCode();
        return bookInfo;
    }

    /**
     * 从书架记录获取book info
     * @param database database
     * @return BookInfo
     */
    public BookInfo fromBookInfo(app.promo.model.BookInfo database) {
        String bookId = String.valueOf(database.gId);
        String bookName = NotificationIdUtils.toSafeName(database.bookName);
        // Same availability rule as fromBookRecord: 1 for a stored type 0 or 1, else 2.
        int predownloaded = isBookAvailable(database.gId)
                ? 1
                : 2;
        String chapterCid = database.src;
        String bookPath = database.bookPath;
        String bookName1 = database.author;
        String coverImageUrl = database.url;
        String lastChapter = database.latestChapter;
        long lastReadTime = database.updateTime;
        // Here currentCid is passed whether or not src is set.
        app.core.novel.book.BookInfo bookInfo = new app.core.novel.book.BookInfo(bookId, bookName, predownloaded, chapterCid,
                database.currentCid, bookPath, null, null, bookName1, coverImageUrl,
            lastChapter, lastReadTime);
        bookInfo.downloadInfo = database.downloadInfo;
        bookInfo.currentChapterId = database.currentChapterCid;
        bookInfo.extraJson = bookInfo.toJson();
        bookInfo.chapterProgress = database.chapterProgress;
        bookInfo.readProgress = database.readProgress;
        return bookInfo;
    }

    /**
     * 从本地文件对应的书架记录获取bookinfo
     * @param database database
     * @return BookInfo
     */
    public final BookInfo fromOfflineBookInfo(app.promo.model.BookInfo database) {
        Context appContext = NovelRuntime.getAppContext();
        // database.bookPath must be non-null, since constructing a File from a null path throws.
        File file = new File(database.bookPath);
        // External storage must be mounted before the file is examined; each failure shows its own
        // notice and returns null, which findBook treats as a reason to try the next record.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            NoticeMaker.make(appContext.getApplicationContext(), R.string.novel_common_no_sdcard)
                    .setDuration(2).show(false);
            return null;
        }
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            NoticeMaker.make(appContext.getApplicationContext(), R.string.novel_init_fail)
                    .setDuration(2).show(false);
            return null;
        }
        String bookId = String.valueOf(database.gId);
        String bookName = NotificationIdUtils.toSafeName(database.bookName);
        // The stored record type is passed straight through, unlike the 1/2 mapping of the online
        // conversions.
        int predownloaded = database.type;
        String chapterCid = database.src;
        // The path goes through a file Uri, so the stored string is handed on in the Uri's path
        // form.
        String bookPath = Uri.fromFile(file).getPath();
        String chapterName = database.currentCid;
        // The download time is passed where the online conversions pass updateTime.
        long lastReadTime = database.downloadedTime;
        long downloadId = database.downloadId;
        String downloadInfo = database.downloadInfo;
        app.core.novel.book.BookInfo bookInfo = new app.core.novel.book.BookInfo(bookId, bookName, predownloaded, chapterCid,
                chapterName, bookPath, lastReadTime, downloadId);
        bookInfo.downloadInfo = downloadInfo;
        bookInfo.currentChapterId = database.currentChapterCid;
        bookInfo.extraJson = bookInfo.toJson();
        return bookInfo;
    }

    /**
     * 书架记录类型为0或1时可用
     * @param gid gid
     * @return true/false
     */
    public boolean isBookAvailable(long gid) {
        app.promo.model.BookInfo book = SearchBoxDownloadDao.getInstance().queryBook(gid);
        if (book == null) {
            return false;
        }
        // Only types 0 and 1 count; a missing record or any other type, such as the 2 that
        // saveRecord and addToShelf write, gives false.
        return book.type == 1 || book.type == 0;
    }

    /**
     * findBook
     * @param bookId bookId
     * @return BookInfo
     */
    public BookInfo findBook(String bookId) {
        // Unlike isDownloaded, the id is not negated here, so "123" queries gid 123.
        long gid = NovelUtility.parseLongSafely(bookId);
        ArrayList<app.promo.model.BookInfo> downloadInfos = SearchBoxDownloadDao.getInstance().queryBooksByGid(gid);
        try {
            if (downloadInfos.size() > 0) {
                for (int i = 0; i < downloadInfos.size(); i++) {
                    BookInfo bookInfo;
                    app.promo.model.BookInfo downloadInfo = downloadInfos.get(i);
                    // Type 1 records convert as online books; every other type is treated as a
                    // local file, whose conversion may return null, and the loop then moves to the
                    // next record.
                    if (downloadInfo.type == 1) {
                        bookInfo = fromBookInfo(downloadInfo);
                    } else {
                        bookInfo = fromOfflineBookInfo(downloadInfo);
                    }
                    if (bookInfo != null) {
                        return bookInfo;
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any exception in the size check or in a conversion, such as one from a null
            // bookPath, ends the search with null.
            return null;
        }
        // Reached when every record converted to null.
        return null;
    }

    /**
     * 单例
     * @return BookRecordManager
     */
    public static BookRecordManager getInstance() {
        // Checks once without the lock and again inside it, so the lock is taken only while the
        // instance is still unset.
        if (instance == null) {
            synchronized (BookRecordManager.class) {
                if (instance == null) {
                    instance = new BookRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查找第一条不为空的书架记录
     * @param bookId bookId
     * @return app.promo.model.BookInfo
     */
    public app.promo.model.BookInfo findBookInfo(String bookId) {
        long gid = NovelUtility.parseLongSafely(bookId);
        ArrayList<app.promo.model.BookInfo> downloadInfos = SearchBoxDownloadDao.getInstance().queryBooksByGid(gid);
        app.promo.model.BookInfo bookInfo = null;
        // Returns the first non-null entry; an empty list, or one holding only nulls, leaves null.
        if (downloadInfos.size() > 0) {
            for (int i = 0; i < downloadInfos.size(); i++) {
                bookInfo = downloadInfos.get(i);
                if (bookInfo != null) {
                    return bookInfo;
                }
            }
        }
        return bookInfo;
    }

    /**
     * applyAd.
     * @param bookInfo bookInfo
     * @return BookInfo
     */
    public BookInfo applyAd(BookInfo bookInfo) {
        // When an ad cache exists, the result of loadBookInfo is returned instead of the argument;
        // otherwise the argument comes back unchanged.
        AdCache adCache = NovelUtility.getAdCache();
        if (adCache != null) {
            return adCache.loadBookInfo(bookInfo);
        }
        return bookInfo;
    }

    /** The book the read-aloud player has open; ReaderPlayback hands it on. */
    public BookInfo currentBook;

    public void setCurrentBook(BookInfo bookInfo) {
        currentBook = bookInfo;
    }

    /**
     * Whether the book has a shelf record: under its own gid, or under the negated gid that
     * saveRecord writes.
     */
    public boolean hasRecord(BookInfo bookInfo) {
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.bookId)) {
            return false;
        }
        long gid = NovelUtility.parseLongSafely(bookInfo.bookId);
        SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
        // Both signs are tried because online records are stored under the negated id, so "123"
        // matches a record under 123 or under -123.
        return dao.queryBook(gid) != null || dao.queryBook(-gid) != null;
    }

    /** The shelf record stored under the gid given as text; null when there is none. */
    public BookRecord getRecord(String bookId) {
        return SearchBoxDownloadDao.getInstance().getBookByGid(bookId);
    }

    /** The book opened for reading aloud becomes the current one and its shelf read time is now. */
    public void recordOpenedBook(BookInfo bookInfo) {
        setCurrentBook(bookInfo);
        // The read time is updated only when a record exists, and always with the unnegated id,
        // even when the match was under the negated one.
        if (hasRecord(bookInfo)) {
            SearchBoxDownloadDao.getInstance().updateReadTime(NovelUtility.parseLongSafely(bookInfo.bookId));
        }
    }
}
