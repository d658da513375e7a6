package app.novel.core.reader.model;

import app.promo.model.BookInfo;

/**
 * The shelf book the novel manager opens in the reader, with the id and the open mode the reader
 * is started with.
 */
public class StoryBookInfo extends BookInfo {
    public String id;
    public int mode;

    public StoryBookInfo() {
    }

    /** A shelf record as the download store reads it back. */
    public StoryBookInfo(long gId, int type, String bookName, long novelUpdateTime, String latestChapter, String url,
                          long updateTime, String src, String readPosition, boolean isRead, Float readProgress, String author,
                          int needNew, String currentChapter, long readTime, long accessTime, String downloadInfo, String lastCid,
                          String lastOfflineChapter, String attachment, String bookFree, String txtId, String uid,
                          String operateStatus, long operateTime, String currentCid, float chapterProgress) {
        super(gId, type, bookName, novelUpdateTime, latestChapter, url, updateTime, src, readPosition, isRead, readProgress, author,
                needNew, currentChapter, readTime, accessTime, downloadInfo, lastCid, lastOfflineChapter, attachment, bookFree,
                txtId, uid, operateStatus, operateTime, currentCid, chapterProgress);
    }

    /** The extra JSON the reader is handed with the book: none for a book it opens by its id. */
    public String readerExtra() {
        return "";
    }
}
