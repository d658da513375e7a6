package com.tt.miniapp.titlemenu.item;

/**
 * An item of a mini program's title menu, known by its id.
 */
public interface IMenuItem {

    String getId();
}
