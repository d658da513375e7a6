package app.reader.model;

import app.reader.data.ItemData;

public class ItemListWrapper implements Tagged{

    public ItemData items;

    /**
     * Returns -1 rather than 0 when no data is set, so callers can tell "no data" apart from an
     * empty list.
     */
    public int getCount() {
        if (this.items == null) {
            return -1;
        }
        return this.items.entries.size();
    }

    /**
     * Each call builds a new wrapper. The index goes straight to entries.get without a range
     * check.
     */
    public ItemWrapper getItem(int index) {
        if (this.items == null) {
            return null;
        }
        ItemWrapper wrapper = new ItemWrapper(this.items.entries.get(index));
        return wrapper;
    }

    public ItemListWrapper(ItemData items) {
        this.items = items;
    }
}
