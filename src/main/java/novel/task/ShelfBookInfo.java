package novel.task;

/**
 * One book of the shelfcloudsync request (BookshelfSyncTask): the shelf record's values under the
 * server's keys.
 */
public class ShelfBookInfo {
    public String gid;
    public String lastReadChapterId;
    /** The record's extra JSON, sent as web_params. */
    public String hijackInfo;
    public String lastReadChapterName;
    public String shouldShowNew;
    /** Seconds. */
    public long lastReadTime;
    public String chapterProgress;
    /** The record's operate status. */
    public String status;
    /** Seconds. */
    public long operateTime;
    public String bookProgress;
    public long lastReadChapterIndex;

    public String getWebParams() {
        return hijackInfo;
    }

    public String getOperateStatus() {
        return status;
    }
}
