package core.common.novel.reader;

/**
 * The chapter the reader shows, as the host reads it: id, name, url and extra info, with its
 * charge info.
 */
public class ChapterInfo {
    public final String chapterId;
    public final String chapterName;
    public final String chapterUrl;
    public final String extraInfo;
    public String chargeInfo;

    public ChapterInfo(String chapterId, String chapterName, String chapterUrl, String extraInfo) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterUrl = chapterUrl;
        this.extraInfo = extraInfo;
    }

    public void setChargeInfo(String chargeInfo) {
        this.chargeInfo = chargeInfo;
    }
}
