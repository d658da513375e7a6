package reader.manager;

import app.reader.model.ItemContainer;
import app.reader.model.ShareData;
import app.reader.model.StringQuad;

/**
 * One chapter as the host hands it to the reader: id, title, text, extra info and its states.
 * Callers read the id, title, text and extra info under several names; each name holds the value.
 */
public class ChapterStyle {

    public enum Status {
        STATUS_NORMAL, STATUS_NOT_LOGIN, STATUS_NOT_PAY
    }

    public String chapterId;
    public String id;
    public String source;
    public String sourceUrl;
    public String chapterName;
    public String title;
    public String sourceName;
    public String content;
    public String text;
    public String extraInfo;
    public String json;
    public String sourceTag;
    public String extraTag;
    public String extraJson;
    public String bookId;
    public String dataPath;
    public String coverUrl;
    public String label;
    public String version;
    public String params;
    public String values;
    public String responseJson;
    public String message;
    public String payInfo;
    public int encoding;
    public String prevId;
    public String nextId;
    public String contentType;
    public String rewardType;
    public int index = -1;
    public int chapterIndex = -1;
    /**
     * The chapter index the reader's model list caches this chapter under.
     */
    public int key = -1;
    public int statusCode;
    public int errorCode;
    public int bookStatus;
    public Status status = Status.STATUS_NORMAL;
    public Status loadStatus = Status.STATUS_NORMAL;
    public ShareData shareData;
    public StringQuad bookmark;
    public StringQuad textLink;
    public StringQuad record;
    public ItemContainer container;
    public ItemContainer catalog;

    public ChapterStyle(String chapterId, String chapterName, String content, String extraInfo) {
        this.chapterId = chapterId;
        this.id = chapterId;
        this.source = chapterId;
        this.sourceUrl = chapterId;
        this.chapterName = chapterName;
        this.title = chapterName;
        this.sourceName = chapterName;
        this.content = content;
        this.text = content;
        this.extraInfo = extraInfo;
        this.json = extraInfo;
        this.extraJson = extraInfo;
        this.sourceTag = extraInfo;
        this.extraTag = extraInfo;
        this.payInfo = extraInfo;
        this.params = extraInfo;
    }

    public ChapterStyle(String chapterId, String chapterName, String content, String extraInfo, int index, String version) {
        this(chapterId, chapterName, content, extraInfo);
        this.index = index;
        this.chapterIndex = index;
        this.key = index;
        this.version = version;
    }

    /**
     * A chapter the novel server answered: its status code (NovelUtility passes the chapter's
     * status) and the book's status.
     */
    public ChapterStyle(String chapterId, String chapterName, String content, String extraInfo, int statusCode, int bookStatus) {
        this(chapterId, chapterName, content, extraInfo);
        this.statusCode = statusCode;
        this.bookStatus = bookStatus;
    }

    public void setContentInfo(ShareData shareData) {
        this.shareData = shareData;
    }
}
