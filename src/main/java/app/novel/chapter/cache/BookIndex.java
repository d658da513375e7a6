/*
 * Holds a book's id, title and chapter item list; setChapters replaces the list reference.
 */
package app.novel.chapter.cache;

import java.util.List;

public class BookIndex {
    public String id;
    public String title;
    public List<ChapterList.ChapterItem> chapters;

    public void setChapters(List<ChapterList.ChapterItem> chapters) {
        this.chapters = chapters;
    }
}
