package app.reader.model;

import app.reader.data.ItemData;

/**
 * Holds one entry by reference. The public field can be replaced.
 */
public class ItemWrapper implements Tagged {

    public ItemData.Entry item;
    public ItemWrapper(ItemData.Entry item) {
        this.item = item;
    }

}
