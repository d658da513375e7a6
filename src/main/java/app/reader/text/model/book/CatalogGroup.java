package app.reader.text.model.book;

import java.util.ArrayList;
import java.util.List;

import app.novel.chapter.cache.ChapterList;

/**
 * A group of a pirated site's catalog: its title, the url its chapters are listed at, and the
 * chapters filled in once that list arrives.
 */
public class CatalogGroup {
    public String title;
    public String url;
    public List<ChapterList.ChapterItem> chapters = new ArrayList<>();

    public void setChapters(List<ChapterList.ChapterItem> chapters) {
        this.chapters = chapters;
    }
}
