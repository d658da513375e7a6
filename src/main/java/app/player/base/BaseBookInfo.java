/*
 * Holds the state of one book as public fields that other code reads and writes directly. The
 * fields cover identity and location (gId, url, bookPath, type), reading position and progress,
 * chapter markers, and download bookkeeping. Only a chapter getter, a static size range check and
 * a toString for logging carry behaviour. The class is abstract and implements
 * BaseBrowserInterface, so only subclasses are instantiated.
 */
package app.player.base;

import app.base.util.log.Logger;
import app.novel.core.BaseBrowserInterface;

public abstract class BaseBookInfo implements BaseBrowserInterface {
    public String attachment;
    public String author;
    public String bookPath;
    public String currentChapter;
    public String currentChapterCid;
    public String currentChapterName;
    public String currentCid = null;
    public String downSpeed;
    public int downloadStatus;
    public long gId;
    public long downloadedTime;
    public boolean isRead;
    public String lastCid;
    public String lastOfflineChapter;
    public long downloadedSize;
    public String latestChapter;
    public String bookName;
    public long novelUpdateTime;
    public String operateStatus;
    public long operateTime;
    public int segStatus;
    public String downProgress;
    public String downloadInfo;
    public long readTime;
    /**
     * readPosition starts as an empty string, while readProgress, chapterProgress and needNew
     * start at -1 until assigned. readProgress is a boxed Float, so it can also hold null.
     */
    public String readPosition = "";
    public Float readProgress = -1.0f;
    public long accessTime;
    public long totalSize;
    public int needNew = -1;
    public long updateTime;
    public String title;
    public float chapterProgress = -1.0f;
    public long downloadId;
    public int type;
    public String url;
    /** txtid: the id of a downloaded (type 4) book's text. */
    public String txtId;
    public long createTime;
    public String getCurrentChapter() {
        return this.currentChapter;
    }

    /**
     * A size of zero gives false. Any other size is out of range when it is below 4294967295 or
     * above 10000000000. For example, 1000 gives true, 5000000000 gives false and 20000000000
     * gives true. Negative sizes fall below the lower bound and give true.
     */
    public static boolean isSizeOutOfRange(long size) {
        if (size == 0) {
            return false;
        }
        return size < 4294967295L || size > 10000000000L;
    }

    @Override
    public String toString() {
        // Builds one bracketed line through Logger.start and labels each field with an m prefix.
        // title, txtId, createTime, currentChapterName and currentChapterCid are left out of the
        // output.
        return Logger.start("BaseBookInfo [mGId=").append(this.gId).append(", mUrl=").append(this.url).append(", mType=").append(this.type).append(", mNovelName=").append(this.bookName).append(", mAuthor=").append(this.author).append(", mReadProgress=").append(this.readProgress).append(", mReadPosition=").append(this.readPosition).append(", mReadTime=").append(this.readTime).append(", mAccessTime=").append(this.accessTime).append(", mIsRead=").append(this.isRead).append(", mLatestChapter=").append(this.latestChapter).append(", mUpdateTime=").append(this.updateTime).append(", mNovelUpdateTime=").append(this.novelUpdateTime).append(", mLastCid=").append(this.lastCid).append(", mLastOfflineChapter=").append(this.lastOfflineChapter).append(", mDownloadInfo=").append(this.downloadInfo).append(", mTotalSize=").append(this.totalSize).append(", mDownProgress=").append(this.downProgress).append(", mDownSpeed=").append(this.downSpeed).append(", mDownloadedTime=").append(this.downloadedTime).append(", mBookPath=").append(this.bookPath).append(", mDownloadId=").append(this.downloadId).append(", mDownloadedSize=").append(this.downloadedSize).append(", mDownloadStatus=").append(this.downloadStatus).append(" , mSegStatus ").append(this.segStatus).append(", mNeedNew=").append(this.needNew).append(", mAttachment=").append(this.attachment).append(", mCurrentChapter=").append(this.currentChapter).append(", mOperateStatus=").append(this.operateStatus).append(", mOperateTime=").append(this.operateTime).append(", mCurrentCid=").append(this.currentCid).append(", mChapterProgress=").append(this.chapterProgress).append("]").toString();
    }
}
