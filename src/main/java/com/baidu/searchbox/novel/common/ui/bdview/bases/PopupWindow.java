package com.baidu.searchbox.novel.common.ui.bdview.bases;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The novel views' popup window: the platform popup under the short names its callers use, and
 * the offsets of its last drop-down show (d(), e()) for placing it again.
 */
public class PopupWindow extends android.widget.PopupWindow {
    private int xOffset;
    private int yOffset;

    public PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /** Shows the window below anchor, moved by xoff and yoff. */
    public void b(View anchor, int xoff, int yoff) {
        xOffset = xoff;
        yOffset = yoff;
        showAsDropDown(anchor, xoff, yoff);
    }

    public int d() {
        return xOffset;
    }

    public int e() {
        return yOffset;
    }

    public boolean f() {
        return isShowing();
    }

    public View c() {
        return getContentView();
    }

    public void a(Drawable background) {
        setBackgroundDrawable(background);
    }

    /** Moves the shown window to x, y; -1 keeps the width or height. */
    public void a(int x, int y, int width, int height) {
        update(x, y, width, height);
    }

    public void e(boolean outsideTouchable) {
        setOutsideTouchable(outsideTouchable);
    }

    public void b(boolean touchable) {
        setTouchable(touchable);
    }

    public void d(boolean focusable) {
        setFocusable(focusable);
    }

    public void b(int animationStyle) {
        setAnimationStyle(animationStyle);
    }
}
