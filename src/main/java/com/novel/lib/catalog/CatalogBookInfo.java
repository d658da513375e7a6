package com.novel.lib.catalog;

/**
 * The book a catalog page lists the chapters of, as the detail page hands it over.
 */
public class CatalogBookInfo {
    public String gid;
    public String bookName;
    /** Shelf state of the book (0 and 1: on the shelf, 2: not). */
    public int status;
    /** "1" for a free book, "0" otherwise. */
    public String free;
    /** The chapter list the shelf has stored for the book, as JSON; null when none is. */
    public String chapterInfo;
    public String currentCid;
    public String cpsrc;
    public String downloadInfo;
    public String extraInfo;
    public String author;
    public String coverUrl;
    public String latestChapter;
    public long updateTime;
    /** The page's statistics log. */
    public String slog;

    public CatalogBookInfo(String gid, String bookName, int status, String free, String chapterInfo,
                           String currentCid, String cpsrc, String downloadInfo, String extraInfo,
                           String author, String coverUrl, String latestChapter, long updateTime) {
        this.gid = gid;
        this.bookName = bookName;
        this.status = status;
        this.free = free;
        this.chapterInfo = chapterInfo;
        this.currentCid = currentCid;
        this.cpsrc = cpsrc;
        this.downloadInfo = downloadInfo;
        this.extraInfo = extraInfo;
        this.author = author;
        this.coverUrl = coverUrl;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
    }
}
