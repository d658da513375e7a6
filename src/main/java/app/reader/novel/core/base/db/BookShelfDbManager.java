package app.reader.novel.core.base.db;

import java.util.ArrayList;
import java.util.List;

import app.db.download.SearchBoxDownloadDao;
import app.reader.novel.business.model.BookInfo;

/**
 * The shelf database as the novel web pages use it: the searchboxdownload table of
 * SearchBoxDownloadDao, with its rows handed out as the pages' BookInfo. Shelf books are the rows
 * of booktype 1, the access records of pages visited without following the book are booktype 2.
 */
public class BookShelfDbManager {
    private static final int TYPE_ACCESS_RECORD = 2;
    private static volatile BookShelfDbManager instance;

    public static BookShelfDbManager getInstance() {
        if (instance == null) {
            synchronized (BookShelfDbManager.class) {
                if (instance == null) {
                    instance = new BookShelfDbManager();
                }
            }
        }
        return instance;
    }

    /** The stored book with this gid, or null when the table has none. */
    public BookInfo getBookInfo(long gid) {
        return toPageBook(SearchBoxDownloadDao.getInstance().queryBook(gid));
    }

    /** Like getBookInfo, but through the record query (the txt-book query when isQueryTxt). */
    public BookInfo queryBook(long gid, boolean isQueryTxt) {
        return toPageBook(SearchBoxDownloadDao.getInstance().queryRecord(gid, isQueryTxt));
    }

    public ArrayList<BookInfo> getShelfBooks() {
        return toPageBooks(SearchBoxDownloadDao.getInstance().getAllBooks());
    }

    public ArrayList<BookInfo> getHistoryBooks() {
        return toPageBooks(SearchBoxDownloadDao.getInstance().queryDownloadsByType2());
    }

    /** Stores the visit of a book's page as an access record, unless the book has a row already. */
    public void insertAccessRecord(BookInfo info) {
        if (info == null) {
            return;
        }
        info.type = TYPE_ACCESS_RECORD;
        SearchBoxDownloadDao.getInstance().insertBookIfAbsent(info);
    }

    /** Sets the access time of the book's shelf row or access record (0 clears it from the recent list). */
    public void updateAccessTime(long accessTime, long gid) {
        SearchBoxDownloadDao.getInstance().updateDownloadStatus(accessTime, gid);
    }

    /** Marks the book's row deleted and, with deleteFile, removes its downloaded files. */
    public void deleteBook(long gid, boolean deleteFile, boolean isFreeBook) {
        SearchBoxDownloadDao.getInstance().deleteRecord(gid, deleteFile, isFreeBook);
    }

    /** Removes the book's download rows (and those of its attachments). */
    public void markDeleted(boolean fromCloudSync, long gid) {
        SearchBoxDownloadDao.getInstance().deleteBook(fromCloudSync, gid);
    }

    private static ArrayList<BookInfo> toPageBooks(List<app.promo.model.BookInfo> rows) {
        ArrayList<BookInfo> books = new ArrayList<>();
        if (rows != null) {
            for (app.promo.model.BookInfo row : rows) {
                BookInfo book = toPageBook(row);
                if (book != null) {
                    books.add(book);
                }
            }
        }
        return books;
    }

    /** Copies the columns the dao read into the pages' BookInfo. */
    private static BookInfo toPageBook(app.promo.model.BookInfo row) {
        if (row == null) {
            return null;
        }
        if (row instanceof BookInfo) {
            return (BookInfo) row;
        }
        BookInfo book = new BookInfo();
        book.gId = row.gId;
        book.type = row.type;
        book.bookName = row.bookName;
        book.author = row.author;
        book.url = row.url;
        book.src = row.src;
        book.bookFree = row.bookFree;
        book.autoBuy = row.autoBuy;
        book.txtId = row.txtId;
        book.contentType = row.contentType;
        book.downloadInfo = row.downloadInfo;
        book.offlineUrl = row.offlineUrl;
        book.latestChapter = row.latestChapter;
        book.novelUpdateTime = row.novelUpdateTime;
        book.currentChapter = row.currentChapter;
        book.currentCid = row.currentCid;
        book.lastCid = row.lastCid;
        book.readPosition = row.readPosition;
        book.readProgress = row.readProgress;
        book.readTime = row.readTime;
        book.accessTime = row.accessTime;
        book.updateTime = row.updateTime;
        book.operateStatus = row.operateStatus;
        book.operateTime = row.operateTime;
        book.extra = row.extra;
        return book;
    }
}
