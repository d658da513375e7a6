/*
 * A BookRecord snapshot stored in the shelf cache, plus an updatedAt timestamp. The cache compares
 * that timestamp when two copies of the same book meet.
 */
package ud264.ud248.ud6e0.uad88.shelf.cache;

import app.promo.model.BookInfo;
import app.promo.model.BookRecord;

public class CachedShelfItem extends BookRecord {
    /**
     * Milliseconds from System.currentTimeMillis, set by ShelfCacheStore after construction; the
     * constructor leaves it at 0.
     */
    public long updatedAt;

    public CachedShelfItem(BookRecord record) {
        // With a null record every field stays at its default, including gId, so such an item is
        // keyed under 0.
        if (null == record)
            return;

        this.gId = record.gId;
        this.url = record.url;
        this.type = record.type;
        this.bookName = record.bookName;
        this.author = record.author;
        this.readProgress = record.readProgress;
        this.readPosition = record.readPosition;
        this.readTime = record.readTime;
        this.isRead = record.isRead;
        this.latestChapter = record.latestChapter;
        this.updateTime = record.updateTime;
        this.novelUpdateTime = record.novelUpdateTime;
        this.lastCid = record.lastCid;
        this.lastOfflineChapter = record.lastOfflineChapter;
        this.downloadInfo = record.downloadInfo;
        this.totalSize = record.totalSize;
        this.downProgress = record.downProgress;
        this.downSpeed = record.downSpeed;
        this.downloadedTime = record.downloadedTime;
        this.bookPath = record.bookPath;
        this.downloadId = record.downloadId;
        this.downloadedSize = record.downloadedSize;
        this.downloadStatus = record.downloadStatus;
        this.segStatus = record.segStatus;
        this.createTime = record.createTime;
        this.needNew = record.needNew;
        this.attachment = record.attachment;

        // The current chapter is taken through the getter, while the other fields are copied
        // directly.
        this.currentChapter = record.getCurrentChapter();
        this.currentChapterCid = record.currentChapterCid;
        this.currentChapterName = record.currentChapterName;
        this.accessTime = record.accessTime;
        this.title = record.title;
        this.operateStatus = record.operateStatus;
        this.operateTime = record.operateTime;
        this.currentCid = record.currentCid;
        this.chapterProgress = record.chapterProgress;

        if (record instanceof BookInfo) {
            BookInfo info = (BookInfo) record;
            long infoTime = info.latestTime;
            // For a BookInfo, the getter's value is replaced by the currentChapter field.
            this.currentChapter = info.currentChapter;
            String infoText = info.offlineUrl;
            String infoDesc = info.sourceTag;
            String infoTag = info.hijackExtra;
            String infoExtra = info.extra;
            int infoType = info.sourceType;
        }
    }

}
