package sdk.core.story.support.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.core.reader.model.StoryBookInfo;

/**
 * A local TXT book (type 4): the file it is read from (src, the shelf's booksrc), how it was opened
 * (4 from this app, 5 from another) and when it was first added; its txt id is the hash of its file name.
 */
public class TxtBookInfo extends StoryBookInfo {
    public int openMode;
    public long addTime;

    public TxtBookInfo() {
        this.type = 4;
        this.bookFree = "1"; // a local file is free (the shelf's bookfree may not be null)
    }

    /** A stored TXT record (booktype 4 or 5) as the download store reads it back. */
    public TxtBookInfo(long gId, int type, String bookName, long novelUpdateTime, String latestChapter, String url,
                       long updateTime, String src, String readPosition, boolean isRead, Float readProgress, String author,
                       int needNew, String currentChapter, long readTime, long accessTime, String downloadInfo, String lastCid,
                       String lastOfflineChapter, String attachment, String bookFree, String txtId, String uid,
                       String operateStatus, long operateTime, String currentCid, float chapterProgress) {
        super(gId, type, bookName, novelUpdateTime, latestChapter, url, updateTime, src, readPosition, isRead, readProgress, author,
                needNew, currentChapter, readTime, accessTime, downloadInfo, lastCid, lastOfflineChapter, attachment, bookFree,
                txtId, uid, operateStatus, operateTime, currentCid, chapterProgress);
    }

    /** The reader reads the book from its file, named by "file_path" (as the host's data service reads it too). */
    @Override
    public String readerExtra() {
        try {
            return new JSONObject().put("file_path", src).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
