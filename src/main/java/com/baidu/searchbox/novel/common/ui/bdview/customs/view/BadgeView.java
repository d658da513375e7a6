package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * A red mark beside a view (a menu item's "new" dot). It is added to the target's parent with
 * the margins set on it, and hide() takes it away.
 */
public class BadgeView extends View {

    /** What the badge shows. */
    public enum Type {
        DOT
    }

    public Type type = Type.DOT;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    public BadgeView(Context context) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFF43531);
        setBackground(dot);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setBadgeMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    /** Shows the badge beside target, in target's parent. */
    public void showBeside(View target) {
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setVisibility(VISIBLE);
        ViewGroup parent = (ViewGroup) target.getParent();
        parent.addView(this, parent.indexOfChild(target) + 1, params);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
