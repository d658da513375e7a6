package app.promo.model;

/**
 * An online book on the shelf (booktype other than 0).
 */
public class BookInfo extends BookRecord {
    /** offlineurl: where the book's offline package is fetched. */
    public String offlineUrl;
    /** 2 for a book from the store, 3 for one read from a web page (hijacked). */
    public int sourceType;
    public boolean hijacked;
    /** A hijacked book's page data (chapter title, script params, site url, chapter and hijack ids) as JSON. */
    public String hijackExtra;
    /** Where the book came from: 1 the store, 2 a third party, 3 a pirated site. */
    public int fromType;
    public String introduction;
    /** When the cloud shelf last sent the book (NetworkUtils' time text). */
    public String syncTime;
    /**
     * The store's rating, extra data and its kind, and the recommendation query (recomql,
     * "rps:<type>_<id>") of a book the store put on the shelf; kept only in memory (the shelf table
     * has no columns for them), so a book read back from the table has none.
     */
    public String score;
    public String extraInfo;
    public int extraType;
    public String name;

    public BookInfo() {
    }

    public BookInfo(long gId, String url, String bookName, long novelUpdateTime, String latestChapter, long updateTime,
                    String readPosition, String src, long readTime, long accessTime, int needNew, int type, String bookFree,
                    String txtId, String autoBuy, String uid, String operateStatus, long operateTime, String currentCid,
                    float chapterProgress, float readProgress, int contentType, String extra, String currentChapter,
                    String author) {
        this.gId = gId;
        this.url = url;
        this.bookName = bookName;
        this.novelUpdateTime = novelUpdateTime;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.readPosition = readPosition;
        this.src = src;
        this.readTime = readTime;
        this.accessTime = accessTime;
        this.needNew = needNew;
        this.type = type;
        this.bookFree = bookFree;
        this.txtId = txtId;
        this.autoBuy = autoBuy;
        this.uid = uid;
        this.operateStatus = operateStatus;
        this.operateTime = operateTime;
        this.currentCid = currentCid;
        this.chapterProgress = chapterProgress;
        this.readProgress = readProgress;
        this.contentType = contentType;
        this.extra = extra;
        this.currentChapter = currentChapter;
        this.author = author;
    }

    public BookInfo(long gId, int type, String bookName, long novelUpdateTime, String latestChapter, String url,
                    long updateTime, String src, String readPosition, boolean isRead, Float readProgress, String author,
                    int needNew, String currentChapter, long readTime, long accessTime, String downloadInfo, String lastCid,
                    String lastOfflineChapter, String attachment, String bookFree, String txtId, String uid,
                    String operateStatus, long operateTime, String currentCid, float chapterProgress) {
        this.gId = gId;
        this.type = type;
        this.bookName = bookName;
        this.novelUpdateTime = novelUpdateTime;
        this.latestChapter = latestChapter;
        this.url = url;
        this.updateTime = updateTime;
        this.src = src;
        this.readPosition = readPosition;
        this.isRead = isRead;
        this.readProgress = readProgress;
        this.author = author;
        this.needNew = needNew;
        this.currentChapter = currentChapter;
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

    public BookInfo(long gId, String url, String bookName, String latestChapter, long updateTime, String readPosition,
                    String src, long readTime, long accessTime, int needNew, int type, int contentType, long downloadId,
                    String currentChapter, long operateTime, String currentCid, float readProgress, String author,
                    String extra) {
        this.gId = gId;
        this.url = url;
        this.bookName = bookName;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.readPosition = readPosition;
        this.src = src;
        this.readTime = readTime;
        this.accessTime = accessTime;
        this.needNew = needNew;
        this.type = type;
        this.contentType = contentType;
        this.downloadId = downloadId;
        this.currentChapter = currentChapter;
        this.operateTime = operateTime;
        this.currentCid = currentCid;
        this.readProgress = readProgress;
        this.author = author;
        this.extra = extra;
    }

    /** A book of the cloud shelf reply (shelfget). */
    public BookInfo(long gId, String author, String latestChapter, long updateTime, String bookName, int contentType,
                    String url, long readTime, int needNew, String syncTime, String operateStatus, long operateTime,
                    String currentCid, float readProgress, String readPosition, String extra) {
        this.gId = gId;
        this.author = author;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.bookName = bookName;
        this.contentType = contentType;
        this.url = url;
        this.readTime = readTime;
        this.needNew = needNew;
        this.syncTime = syncTime;
        this.operateStatus = operateStatus;
        this.operateTime = operateTime;
        this.currentCid = currentCid;
        this.readProgress = readProgress;
        this.readPosition = readPosition;
        this.extra = extra;
    }
}
