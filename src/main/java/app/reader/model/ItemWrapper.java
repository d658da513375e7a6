package app.reader.model;

import data.reader.bookmark.model.BookmarkList;

/**
 * Holds a single bookmark entry behind the Tagged marker interface.
 */
public class ItemWrapper implements Tagged {

    public BookmarkList.BookmarkEntry item;
    public ItemWrapper(BookmarkList.BookmarkEntry item) {
        this.item = item;
    }

}
