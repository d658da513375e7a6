package app.reader.novel.core.base;

/**
 * One book in the reading history: what the home page's "continue reading" shows of it.
 */
public class ReadRecord {
    public long gid;
    /** The book's kind as the shelf stores it (4 and 5 are not online novels). */
    public int type;
    /** Share of the book read, 0 to 1; below 0 when unknown. */
    public float progress;
    public String coverUrl;
    public String bookName;
    /** Whether chapters came out since the last reading. */
    public boolean hasUpdate;
    public long readTime;
}
