package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A red dot put over the corner of another view (a menu entry, a tab) to say it has something new.
 */
public class BadgeView extends View {
    public enum Type {
        DOT
    }

    public Type type = Type.DOT;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeView(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    public void setType(Type type) {
        this.type = type;
        requestLayout();
    }

    /** Where the dot sits over the top-right corner of the view it marks, in px. */
    public void setBadgeMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    /** Puts the dot over target: target moves into a frame that also holds the dot. */
    public void a(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size,
                android.view.Gravity.TOP | android.view.Gravity.END);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        frame.addView(this, params);
        parent.addView(frame, index, targetParams);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
