/*
 * Menu item that reports a null item type and ignores show and hide events.
 */
package ub6b8.uada4.ud248.menu;

import com.tt.miniapp.titlemenu.item.IMenuItem;

public class EmptyMenuItem implements IMenuItem {
    @Override
    public IMenuItem.ItemType getItemType() {
        return null;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

}
