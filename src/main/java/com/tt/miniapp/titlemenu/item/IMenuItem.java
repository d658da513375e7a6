package com.tt.miniapp.titlemenu.item;

import android.widget.LinearLayout;

/**
 * An item of a mini program's title menu, known by its id.
 */
public interface IMenuItem {

    String getId();

    /** The item's view, laid out in a page of the menu (MenuPageLayout). */
    LinearLayout getView();
}
