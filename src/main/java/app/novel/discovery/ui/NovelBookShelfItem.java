/*
 * Shelf row model for a book (type 0), adding download, reading-progress and source fields to the
 * shared ShelfItem fields. The full constructor fills all of them. The reduced one sets only the
 * core download and timing fields and leaves the rest at their defaults. Both force
 * showOfflineMark on when a download folder exists for the gid, overriding the flag passed in.
 * toString builds a debug line through Logger.
 */
package app.novel.discovery.ui;

import app.base.util.log.Logger;
import app.novel.discovery.ui.shelf.ShelfItem;
import novel.download.manager.NovelDownloadDataManager;
import app.shelf.callback.ShelfCallbacks;

public class NovelBookShelfItem extends ShelfItem {

    // 书籍跳转地址URL
    public String url;
    // 书籍ID
    public long gid;
    // 书籍下载ID
    public long downloadId;
    // 是否正在下载
    public boolean downloading = false;
    // 是否显示离线标志
    public boolean showOfflineMark = false;
    // 书籍下载状态
    public int downloadStatus;
    // 书籍下载进度
    public int downloadProgress;
    // 下载监听
    public ShelfCallbacks.ProgressListener listener;

    /**
     * -1 until a read type is given. The shelf tab reads it as where the book came from: 1 the
     * store, 2 a third party, 3 a pirated site.
     */
    public int readType = -1;
    /**
     * Set only by the full constructor; 0 otherwise.
     */
    public float progressPercent; /* ---------- 书籍的阅读进度 -----------*/
    /** When the book last had new chapters (the record's update time). */
    public long updateTime;
    /**
     * Set only by the full constructor; null otherwise.
     */
    public String currentCid; /* ---------- 书籍的阅读章节 -----------*/
    public String coverUrl; /* ---------- 书籍封面 图片地址 -----------*/
    public String author; /* ---------- 书籍的作者 -----------*/

    /**
     * Defaults to 1, which the reduced constructor keeps.
     */
    public int contentType = 1;
    /**
     * Starts empty, but the full constructor overwrites it with extra, which may be null.
     */
    public String extraInfo = "";// 书籍额外的信息
    /**
     * Set by neither constructor; still printed by toString.
     */
    public String menuUrl;
    /**
     * Set only by the full constructor and included in toString.
     */
    public String hiJackParam; /* ---------- 劫持参数 -----------*/
    /**
     * Null unless the full constructor supplies it.
     */
    public String sourceTag;
    /**
     * Neither constructor sets this.
     */
    public String label;
    /**
     * Starts false; neither constructor changes it.
     */
    public boolean selected;// 选中
    /**
     * Stays -1 unless the full constructor supplies a value.
     */
    public long lastUpdateTime = -1L;
    /** 4 or 5 for a local file book (read from filePath). */
    public int sourceType;
    /** A local file book's path; null for other books. */
    public String filePath;

    /**
     * readTime1 is stored as updateTime, not readTime. itemSubTitle and the rest map by name.
     * category1 and sign are accepted but not stored.
     */
    public NovelBookShelfItem(String url, String itemTitle, String itemSubTitle, String itemState,
            String itemUpdateInfo, boolean needFloat, long gid, long downloadId, long readTime,
            int downloadStatus, boolean showOfflineMark, int downloadProgress, int readType,
            long operateTime, String hiJackParam, String category, String sourceTag,
            long lastUpdateTime, int contentType, float progressPercent, long readTime1,
            String currentCid, String category1, String coverUrl, String author, String sign,
            String extra) {
        this.url = url;
        this.itemTitle = itemTitle;
        this.itemSubTitle = itemSubTitle;
        this.itemState = itemState;
        this.itemUpdateInfo = itemUpdateInfo;
        this.needFloat = needFloat;
        this.gid = gid;
        this.downloadId = downloadId;
        this.readTime = readTime;
        this.downloadStatus = downloadStatus;
        this.showOfflineMark = showOfflineMark;
        this.downloadProgress = downloadProgress;
        this.readType = readType;
        this.operateTime = operateTime;
        this.hiJackParam = hiJackParam;
        this.category = category;
        this.sourceTag = sourceTag;
        this.lastUpdateTime = lastUpdateTime;
        this.contentType = contentType;
        this.currentCid = currentCid;
        this.progressPercent = progressPercent;
        // updateTime comes from readTime1, not from lastUpdateTime.
        this.updateTime = readTime1;
        this.coverUrl = coverUrl;
        this.author = author;
        extraInfo = extra;
        // The folder is looked up by gid as a decimal string (12345 gives "12345"). The check runs
        // after the assignments, so an existing folder wins over showOfflineMark false.
        if (NovelDownloadDataManager.isBookFolderExists(String.valueOf(gid))) {
            this.showOfflineMark = true;// 本地文件夹存在，就显示离线标志
        }
    }

    // 精简版
    public NovelBookShelfItem(String url, String itemTitle, String itemSubTitle, String itemState,
            String itemUpdateInfo, boolean needFloat, long gid, long downloadId, long readTime,
            int downloadStatus, boolean showOfflineMark, int downloadProgress, int readType,
            long operateTime) {
        // Reduced form: everything after operateTime keeps its field default, such as contentType
        // 1, lastUpdateTime -1 and extraInfo "".
        this.url = url;
        this.itemTitle = itemTitle;
        this.itemSubTitle = itemSubTitle;
        this.itemState = itemState;
        this.itemUpdateInfo = itemUpdateInfo;
        this.needFloat = needFloat;
        this.gid = gid;
        this.downloadId = downloadId;
        this.readTime = readTime;
        this.downloadStatus = downloadStatus;
        this.showOfflineMark = showOfflineMark;
        this.downloadProgress = downloadProgress;
        this.readType = readType;
        this.operateTime = operateTime;
        // Same folder override as the full constructor, checked after the passed flag is stored.
        if (NovelDownloadDataManager.isBookFolderExists(String.valueOf(gid))) {
            this.showOfflineMark = true;// 本地文件夹存在，就显示离线标志
        }
    }

    @Override
    public int getType() {
        // 0 marks book rows, as BaseNovelTask returns 2 for task rows.
        return 0;
    }

    @Override
    public String toString() {
        // Lists only the core and download fields. coverUrl, author, progressPercent, updateTime,
        // sourceTag and the local file fields are left out. currentCid and the closing bracket are
        // passed separately to Logger.format.
        return Logger.format(Logger
                .newBuilder("NovelBookShelfItemInfo [mUrl=")
                .append(url)
                .append(", mItemTitle=")
                .append(itemTitle)
                .append(", mItemSubTitle=")
                .append(itemSubTitle)
                .append(", mItemState=")
                .append(itemState)
                .append(", mItemUpdateInfo=")
                .append(itemUpdateInfo)
                .append(", needFloat=")
                .append(needFloat)
                .append(", mGid=")
                .append(gid)
                .append(", mDownloadId=")
                .append(downloadId)
                .append(", mReadTime=")
                .append(readTime)
                .append(", mDowning=")
                .append(downloading)
                .append(", mShowOfflineMark=")
                .append(showOfflineMark)
                .append(", mDownloadStatus=")
                .append(downloadStatus)
                .append(", mDownloadProgress=")
                .append(downloadProgress)
                .append(", mListener=")
                .append(listener)
                .append(", mReadType=")
                .append(readType)
                .append(", mOperateTime=")
                .append(operateTime)
                .append(", contentType=").append(contentType)
                .append(", hiJackParam=")
                .append(hiJackParam)
                .append(", mMenuUrl=")
                .append(menuUrl)
                .append(", mCurrentCid="), currentCid, "]");
    }

}
