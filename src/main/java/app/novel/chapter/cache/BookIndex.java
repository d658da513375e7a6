package app.novel.chapter.cache;

import java.util.List;

/**
 * A book's id, its title and its list of chapter requests.
 */
public class BookIndex {
    public String id;
    public String title;
    public List<ChapterCatalog.PendingRequest> chapters;

    public void setChapters(List<ChapterCatalog.PendingRequest> chapters) {
        this.chapters = chapters;
    }
}
