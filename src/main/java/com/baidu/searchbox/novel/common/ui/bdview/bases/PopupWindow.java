package com.baidu.searchbox.novel.common.ui.bdview.bases;

import android.view.View;

/**
 * The novel views' popup window: the platform popup that keeps the offsets of its last drop-down
 * show (getXOffset(), getYOffset()) for placing it again.
 */
public class PopupWindow extends android.widget.PopupWindow {
    private int xOffset;
    private int yOffset;

    public PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /** Shows the window below anchor, moved by xoff and yoff. */
    public void showBelow(View anchor, int xoff, int yoff) {
        xOffset = xoff;
        yOffset = yoff;
        showAsDropDown(anchor, xoff, yoff);
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }
}
