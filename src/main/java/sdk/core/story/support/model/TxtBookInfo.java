package sdk.core.story.support.model;

import app.novel.core.reader.model.StoryBookInfo;

/**
 * A local TXT book: the file it is read from, the hash of its file name it is stored under, how
 * it was opened (4 from this app, 5 from another) and when it was first added.
 */
public class TxtBookInfo extends StoryBookInfo {
    public String filePath;
    public String hashKey;
    public int openMode;
    public long addTime;
}
