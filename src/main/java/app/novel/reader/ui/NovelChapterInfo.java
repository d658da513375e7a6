/*
 * Plain mutable holder of a book's text details, a millisecond timestamp and an image URL; the
 * constructor sets none of them.
 */
package app.novel.reader.ui;

public class NovelChapterInfo {
    public String authorName;
    public String bookId;
    public String summary;
    public String title;
    public long timeMillis;
    public String imageUrl;

    public NovelChapterInfo(CommonActManager manager, ReaderTimeComparator comparator) {
    }
}
