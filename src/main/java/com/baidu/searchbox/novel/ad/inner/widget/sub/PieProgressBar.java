/*
 * Finds the largest square inside the padding and centres it. It paints an optional background
 * disc there, then a clockwise wedge from the top sized by progress. updateProgress stores all
 * three values and invalidates, and onDraw reads them on the next draw.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small pie that fills clockwise from the top as a download goes from 0 to 100, over a round
 * background of its own colour.
 */
public class PieProgressBar extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int progress;
    public int backgroundColor;
    public int progressColor = 0xFFFFFFFF;

    public PieProgressBar(Context context) {
        this(context, null);
    }

    public PieProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    /** progress is kept within 0 and 100. */
    public void updateProgress(int progress, int backgroundColor, int progressColor) {
        // For example, 150 becomes 100 and -5 becomes 0, so the sweep never exceeds a full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Padding as wide or as tall as the view leaves no room, so nothing is drawn.
        if (size <= 0) {
            return;
        }
        // Centres the square: width 100, height 60 and no padding give size 60, left 20, top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        // A colour of 0, fully transparent and the default, skips the disc.
        if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
            canvas.drawOval(bounds, paint);
        }
        paint.setColor(progressColor);
        // An angle of -90 is twelve o'clock, and each percent adds 3.6 degrees. For example, 25
        // sweeps 90 degrees, a quarter wedge. With useCenter true, the arc closes through the
        // centre as a pie slice.
        canvas.drawArc(bounds, -90f, progress * 3.6f, true, paint);
    }
}
