/*
 * Pins the menu icon's minimum and maximum width and height to the anchor view's current height,
 * making it a square of that side, then invalidates it. Nothing changes if iconView is null, and
 * before the anchor is laid out its height is 0.
 */
package app.reader.litemenu.listeners;

import android.widget.ImageView;

import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

/**
 * Sizes the menu icon to the height of the anchor view.
 */
public class IconSizeRunnable implements Runnable {

    public final NADefaultMenuView menuView;

    public IconSizeRunnable(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        int size = menuView.anchorView.getHeight();
        ImageView iconView = menuView.iconView;
        if (iconView != null) {
            iconView.setMaxWidth(size);
            menuView.iconView.setMinimumWidth(size);
            menuView.iconView.setMaxHeight(size);
            menuView.iconView.setMinimumHeight(size);
            menuView.iconView.invalidate();
        }
    }
}
