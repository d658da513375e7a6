package app.novel.discovery.ui.shelf;

/**
 * An entry of the bookshelf list (a book, a group, an ad or a task row): what its row shows and
 * the times the shelf sorts by.
 */
public abstract class ShelfItem {
    public String itemTitle;
    public String itemSubTitle;
    public String itemState;
    public String itemUpdateInfo;
    public boolean needFloat;
    public long readTime;
    public long operateTime;
    public String category;

    /** The row's kind: 0 a book, 1 a group, 2 an ad or task row. */
    public abstract int getType();
}
