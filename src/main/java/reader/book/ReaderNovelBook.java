package reader.book;

import org.json.JSONException;
import org.json.JSONObject;

import reader.manager.NovelBook;

/**
 * A shelf book handed to the reader: a downloaded file (opened from localPath) or an online book
 * (opened from the store through cpsrc). The shelf puts toJson() into extraJson before opening.
 */
public class ReaderNovelBook extends NovelBook {
    /** The reader's position in the book (the shelf's viewposition); null opens at chapterTitle. */
    public String readPosition;
    public String localPath;
    public long downloadedTime;
    public long downloadId;
    public String latestChapterTitle;
    public long lastUpdateTime;
    public String downloadInfo;
    public String payStatus;
    public int readerType;

    /** A downloaded book read from its file. */
    public ReaderNovelBook(String id, String name, int type, String readPosition, String chapterTitle,
                           String localPath, long downloadedTime, long downloadId) {
        setBook(id, name, type, readPosition, chapterTitle);
        this.localPath = localPath;
        this.downloadedTime = downloadedTime;
        this.downloadId = downloadId;
    }

    /** An online book read from the store. */
    public ReaderNovelBook(String id, String name, int type, String readPosition, String chapterTitle,
                           String cpsrc, String chapterId, String chapterUrl, String author, String coverUrl,
                           String latestChapterTitle, long lastUpdateTime) {
        setBook(id, name, type, readPosition, chapterTitle);
        this.cpsrc = cpsrc;
        this.chapterId = chapterId;
        this.chapterUrl = chapterUrl;
        this.author = author;
        this.authorName = author;
        this.coverUrl = coverUrl;
        this.latestChapterTitle = latestChapterTitle;
        this.lastUpdateTime = lastUpdateTime;
    }

    private void setBook(String id, String name, int type, String readPosition, String chapterTitle) {
        this.id = id;
        this.bookId = id;
        this.gid = id;
        this.bookName = name;
        this.title = name;
        this.name = name;
        this.type = type;
        this.readPosition = readPosition;
        this.chapterOffset = readPosition;
        this.chapterTitle = chapterTitle;
    }

    public String toJson() {
        JSONObject json = toJsonObject();
        try {
            json.put("position", readPosition);
            json.put("chapter_title", chapterTitle);
            json.put("local_path", localPath);
            json.put("downloaded_time", downloadedTime);
            json.put("download_id", downloadId);
            json.put("cpsrc", cpsrc);
            json.put("author", author);
            json.put("cover_url", coverUrl);
            json.put("latest_chapter", latestChapterTitle);
            json.put("last_update_time", lastUpdateTime);
            json.put("download_info", downloadInfo);
            json.put("source_tag", sourceTag);
            json.put("pay_status", payStatus);
            json.put("reader_type", readerType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
