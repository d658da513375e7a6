package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The panel a novel popup menu shows: it holds the menu's content view, set once by the
 * subclass with setMenuContent. isDefaultStyle says whether the panel keeps the plain menu
 * background (a subclass with its own look answers false).
 */
public class BaseMenuView extends FrameLayout {
    public View contentView;

    public BaseMenuView(Context context) {
        super(context);
        if (isDefaultStyle()) {
            setBackgroundColor(0xFFFFFFFF);
        }
    }

    public void setMenuContent(View view, ViewGroup.LayoutParams params) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, params);
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isDefaultStyle() {
        return true;
    }
}
