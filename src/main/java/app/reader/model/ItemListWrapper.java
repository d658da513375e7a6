/*
 * Adapts a BookmarkList to count and index access, wrapping each entry when it is requested.
 */
package app.reader.model;

import data.reader.bookmark.model.BookmarkList;

public class ItemListWrapper implements Tagged{

    public BookmarkList items;

    public int getCount() {
        if (this.items == null) {
            // -1 marks a missing list, which is distinct from an empty list's 0.
            return -1;
        }
        return this.items.items.size();
    }

    public ItemWrapper getItem(int index) {
        if (this.items == null) {
            return null;
        }
        // Every call makes a new wrapper around the entry at index.
        return new ItemWrapper(this.items.items.get(index));
    }

    public ItemListWrapper(BookmarkList items) {
        this.items = items;
    }
}
