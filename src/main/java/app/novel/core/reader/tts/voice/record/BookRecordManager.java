package app.novel.core.reader.tts.voice.record;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.novel.core.base.common.ShelfItem;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.core.reader.data.book.id.codec.util.BookIdCodec;
import app.novel.reader.NovelUtility;
import app.promo.model.BookRecord;
import app.novel.core.shelf.model.ShelfBookInfo;
import app.novel.core.storage.db.dao.BookBookRecordPlaceholder;
import app.novel.core.util.text.NotificationIdUtils;
import reader.manager.AdCache;
import com.reader.sdk.book.BookInfo;
import com.reader.sdk.online.jsonObject;
import app.novel.shelf.BookShelfManager;
import app.ui.toast.NoticeMaker;

import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Converts between BookInfo and shelf records stored through BookBookRecordPlaceholder.
 */
public class BookRecordManager {
    public static BookRecordManager instance;

    /**
     * 保存阅读记录
     * @param bookInfo bookinfo
     */
    public void saveRecord(BookInfo bookInfo) {
        // gid stays -1 for type 4. Otherwise it is the negated toGid value, so an id mapping to
        // 123 gives -123.
        long gid = -1;
        if (bookInfo.type != 4) {
            gid = -NovelUtility.toGid(bookInfo.bookId);
        }
        // The lookup uses the absolute value, so -123 and 123 find the same record. A type 4 book
        // looks up 1.
        ShelfBookInfo database = BookBookRecordPlaceholder.getInstance().queryBook(Math.abs(gid));
        // A new record is built from the book's JSON with type 2. An existing record only has its
        // gid rewritten.
        if (database == null) {
            jsonObject old = new jsonObject(
                bookInfo.bookId,
                bookInfo.name,
                1,
                null,
                bookInfo.url
            );
            old.fromJson(bookInfo.json);
            database = new ShelfBookInfo();
            database.gid = gid;
            database.name = bookInfo.name;
            database.latestChapter = old.lastChapter;
            database.directoryId = old.directoryId;
            database.coverImageUrl = old.coverImageUrl;
            database.downloadInfo = old.downloadInfo;
            database.author = old.author;
            database.type = 2;
        } else {
            database.gid = gid;
        }
        BookBookRecordPlaceholder.getInstance().insertBookIfAbsent(database);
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
            gid = -NovelUtility.toGid(bookInfo.bookId);
        }
        // Type 4 books are never added to the shelf.
        if (bookInfo.type == 4) {
            return;
        }
        ShelfBookInfo database = new ShelfBookInfo();
        database.gid = gid;
        database.name = bookInfo.name;
        database.downloadId = -1;
        database.type = 2;
        database.currentChapterCid = bookInfo.currentChapterCid;
        database.syncState = 1;
        // Author and cover are copied only from a jsonObject. Other BookInfo types leave them
        // unset.
        if (bookInfo instanceof jsonObject) {
            database.author = ((jsonObject) bookInfo).author;
            database.coverImageUrl = ((jsonObject) bookInfo).coverImageUrl;
        }
        BookShelfManager.getInstance(NovelRuntime.getAppContext()).addBookToShelf(database, true);
    }

    /**
     * 是否存在下载列表里
     * @param bookInfo bookinfo
     * @return true/false
     */
    public boolean isDownloaded(BookInfo bookInfo) {
        // A null book or empty id reports false without touching the shelf.
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.bookId)) {
            return false;
        }
        // Uses the same negated gid as saveRecord and addToShelf.
        return BookShelfManager.getInstance(NovelRuntime.getAppContext()).isBookDownloaded(
            -NovelUtility.toGid(bookInfo.bookId));
    }

    /**
     * 从BookRecord获取BookInfo
     * @param bookRecord book record
     * @return book info
     */
    public BookInfo fromBookRecord(BookRecord bookRecord) {
        // bookId is the decimal gid, so a gid of -123 gives "-123".
        String bookId = String.valueOf(bookRecord.gid);
        String bookName = NotificationIdUtils.toSafeName(bookRecord.name);
        // predownloaded is 1 when the shelf record has type 0 or 1. Otherwise it is 2, which also
        // covers a missing record.
        int predownloaded = BookRecordManager.getInstance().isBookAvailable(bookRecord.gid)
                ? 1
                : 2;
        String chapterCid = bookRecord.source;
        String bookPath = bookRecord.bookPath;
        String bookName1 = bookRecord.author;
        String coverImageUrl = bookRecord.coverImageUrl;
        String lastChapter = bookRecord.latestChapter;
        long lastReadTime = bookRecord.updateTime;
        // currentCid is passed only when source is empty. Otherwise that argument is null.
        jsonObject bookInfo = new jsonObject(bookId, bookName, predownloaded, chapterCid,
                (TextUtils.isEmpty(chapterCid)) ? bookRecord.currentCid : null, bookPath, null,
            null, bookName1, coverImageUrl, lastChapter, lastReadTime);
        bookInfo.downloadInfo = bookRecord.downloadInfo;
        bookInfo.currentChapterCid = bookRecord.currentChapterCid;
        // toJson runs after downloadInfo and currentChapterCid are set.
        bookInfo.json = bookInfo.toJson();
        bookInfo.hash = bookRecord.computeHash();
        return bookInfo;
    }

    /**
     * 从书架记录获取book info
     * @param database database
     * @return BookInfo
     */
    public BookInfo fromBookInfo(ShelfBookInfo database) {
        String bookId = String.valueOf(database.gid);
        String bookName = NotificationIdUtils.toSafeName(database.name);
        int predownloaded = isBookAvailable(database.gid)
                ? 1
                : 2;
        String chapterCid = database.source;
        String bookPath = database.directoryId;
        String bookName1 = database.author;
        String coverImageUrl = database.coverImageUrl;
        String lastChapter = database.latestChapter;
        long lastReadTime = database.updateTime;
        // Unlike fromBookRecord, currentCid is always passed here.
        jsonObject bookInfo = new jsonObject(bookId, bookName, predownloaded, chapterCid,
                database.currentCid, bookPath, null, null, bookName1, coverImageUrl,
            lastChapter, lastReadTime);
        bookInfo.downloadInfo = database.downloadInfo;
        bookInfo.currentChapterCid = database.currentChapterCid;
        bookInfo.json = bookInfo.toJson();
        // Both progress fields are assigned after json is built.
        bookInfo.chapterProgress = database.chapterProgress;
        bookInfo.readProgress = database.readProgress;
        return bookInfo;
    }

    /**
     * 从本地文件对应的书架记录获取bookinfo
     * @param database database
     * @return BookInfo
     */
    public final BookInfo fromOfflineBookInfo(ShelfBookInfo database) {
        // Both failure paths show a notice with duration 2 and return null.
        Context appContext = NovelRuntime.getAppContext();
        File file = new File(database.bookPath);
        // Storage is checked before the file, so an unmounted card gives the no-sdcard notice
        // rather than the init failure.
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
        String bookId = String.valueOf(database.gid);
        String bookName = NotificationIdUtils.toSafeName(database.name);
        // Here predownloaded is the record's own type, not the 1/2 flag used by the other
        // converters.
        int predownloaded = database.type;
        String chapterCid = database.source;
        // The path is normalised through a file Uri.
        String bookPath = Uri.fromFile(file).getPath();
        String chapterName = database.currentCid;
        long lastReadTime = database.downloadedTime;
        long downloadId = database.downloadId;
        String downloadInfo = database.downloadInfo;
        jsonObject bookInfo = new jsonObject(bookId, bookName, predownloaded, chapterCid,
                chapterName, bookPath, lastReadTime, downloadId);
        bookInfo.downloadInfo = downloadInfo;
        bookInfo.currentChapterCid = database.currentChapterCid;
        bookInfo.json = bookInfo.toJson();
        return bookInfo;
    }

    /**
     * 书架记录类型为0或1时可用
     * @param gid gid
     * @return true/false
     */
    public boolean isBookAvailable(long gid) {
        // Only record types 0 and 1 count as available. A missing record gives false.
        ShelfItem book = BookBookRecordPlaceholder.getInstance().queryBook(gid);
        if (book == null) {
            return false;
        }
        return book.type == 1 || book.type == 0;
    }

    /**
     * findBook
     * @param bookId bookId
     * @return BookInfo
     */
    public BookInfo findBook(String bookId) {
        // The id is decoded with BookIdCodec here, while isDownloaded uses NovelUtility.toGid.
        long gid = BookIdCodec.decode(bookId);
        ArrayList<ShelfBookInfo> downloadInfos = BookBookRecordPlaceholder.getInstance().queryBooksByGid(gid);
        try {
            if (downloadInfos.size() > 0) {
                for (int i = 0; i < downloadInfos.size(); i++) {
                    BookInfo bookInfo;
                    ShelfBookInfo downloadInfo = downloadInfos.get(i);
                    // Type 1 records convert directly. Others go through the local-file path,
                    // which can return null, and then the next record is tried. The first non-null
                    // result wins, and an empty list or an exception gives null.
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
            return null;
        }
        return null;
    }

    /**
     * 单例
     * @return BookRecordManager
     */
    public static BookRecordManager getInstance() {
        // Lazy creation with double checking, so the lock is taken only while instance is still
        // null.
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
     * @return ShelfBookInfo
     */
    public ShelfBookInfo findBookInfo(String bookId) {
        long gid = BookIdCodec.decode(bookId);
        ArrayList<ShelfBookInfo> downloadInfos = BookBookRecordPlaceholder.getInstance().queryBooksByGid(gid);
        ShelfBookInfo bookInfo = null;
        // Returns the first non-null entry. With an empty list or only null entries the result is
        // null.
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
        AdCache adCache = NovelUtility.getAdCache();
        // Without an ad cache the same BookInfo is returned unchanged.
        if (adCache != null) {
            return adCache.decorate(bookInfo);
        }
        return bookInfo;
    }
}
