package com.tt.miniapp.titlemenu.item;

import android.widget.LinearLayout;

/**
 * An item of a mini program's title menu, known by its id. The menu tells an item when it is
 * shown and hidden; getItemType says what kind of item it is.
 */
public interface IMenuItem {

    /** The kinds of title menu item; a placeholder item has none. */
    enum ItemType {
    }

    /** A placeholder item has no id. */
    default String getId() {
        return null;
    }

    /** The item's view, laid out in a page of the menu (MenuPageLayout); none for a placeholder. */
    default LinearLayout getView() {
        return null;
    }

    ItemType getItemType();

    void onShow();

    void onHide();
}
