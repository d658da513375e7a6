/*
 * Shelf row for a downloaded book: it adds a page count to the columns BookRecord and BaseBookInfo
 * hold, and its constructors only copy values into those inherited fields, keeping no other state.
 */
package app.promo.model;

/**
 * A downloaded book on the shelf (booktype 0), with its download state.
 */
public class DownloadItem extends BookRecord {
    /** The downloaded file's page count, handed to the reader. */
    public long totalPages;

    /**
     * Leaves every field at its default: contentType stays 1 as BookRecord sets it, and totalPages
     * stays 0.
     */
    public DownloadItem() {
    }

    /**
     * Copies the given column values one by one into the inherited fields. Unlike BookInfo's
     * similar constructor it takes no src or currentChapter, and it never sets contentType, extra
     * or totalPages, so those keep their defaults (contentType 1, totalPages 0).
     */
    public DownloadItem(long gId, int type, String bookName, long novelUpdateTime, String latestChapter, String url,
                        long updateTime, String readPosition, boolean isRead, Float readProgress, String author,
                        int needNew, long readTime, long accessTime, String downloadInfo, String lastCid,
                        String lastOfflineChapter, String attachment, String bookFree, String txtId, String uid,
                        String operateStatus, long operateTime, String currentCid, float chapterProgress) {
        this.gId = gId;
        this.type = type;
        this.bookName = bookName;
        this.novelUpdateTime = novelUpdateTime;
        this.latestChapter = latestChapter;
        this.url = url;
        this.updateTime = updateTime;
        this.readPosition = readPosition;
        this.isRead = isRead;
        this.readProgress = readProgress;
        this.author = author;
        this.needNew = needNew;
        this.readTime = readTime;
        this.accessTime = accessTime;
        this.downloadInfo = downloadInfo;
        this.lastCid = lastCid;
        this.lastOfflineChapter = lastOfflineChapter;
        this.attachment = attachment;
        this.bookFree = bookFree;
        this.txtId = txtId;
        this.uid = uid;
        this.operateStatus = operateStatus;
        this.operateTime = operateTime;
        this.currentCid = currentCid;
        this.chapterProgress = chapterProgress;
    }
}
