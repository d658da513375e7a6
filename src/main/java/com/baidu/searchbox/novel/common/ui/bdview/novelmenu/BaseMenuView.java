package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The panel a novel popup menu shows: it holds the menu's content view, set once by the
 * subclass with setMenuContent. isDefaultStyle says whether the panel keeps the plain menu
 * background (a subclass with its own look answers false). Below the content runs the close
 * button, whose word the subclass sets; addContentView puts further views above it.
 */
public class BaseMenuView extends LinearLayout {
    public View contentView;
    public final TextView closeButton;

    public BaseMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        if (isDefaultStyle()) {
            setBackgroundColor(0xFFFFFFFF);
        }
        closeButton = new TextView(context);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(0xFF333333);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        closeButton.setPadding(0, padding, 0, padding);
        addView(closeButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuContent(View view, ViewGroup.LayoutParams params) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, indexOfChild(closeButton), params);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (contentView == null) {
            contentView = view;
        }
        addView(view, indexOfChild(closeButton), params);
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isDefaultStyle() {
        return true;
    }
}
