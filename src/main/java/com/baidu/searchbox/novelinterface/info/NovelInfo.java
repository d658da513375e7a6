package com.baidu.searchbox.novelinterface.info;

/**
 * The book being read, as the novel SDK hands it to the host with an ad request.
 */
public class NovelInfo {
    private String novelName;
    private String chapterName;
    private String novelId;
    private long readerDuration;

    public String getNovelName() {
        return novelName;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    /** Seconds read so far. */
    public long getReaderDuration() {
        return readerDuration;
    }

    public void setReaderDuration(long readerDuration) {
        this.readerDuration = readerDuration;
    }
}
