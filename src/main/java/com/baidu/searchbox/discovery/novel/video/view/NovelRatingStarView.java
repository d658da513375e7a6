/*
 * Lays out five square cells, each as large as both the padded height and a fifth of the padded
 * width allow, centred vertically. In each cell it draws the grey star, then the coloured star
 * clipped to its filled share. Every setter stores its value and invalidates, and a null drawable
 * is simply not drawn.
 */
package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars side by side for an app's rating (0 to 5): the grey star is drawn five times, the
 * coloured one over it up to the rate, a part star cut at its fraction.
 */
public class NovelRatingStarView extends View {

    public static final int STAR_COUNT = 5;

    public Drawable starColorDrawable;
    public Drawable starGrayDrawable;
    public float rate;

    public NovelRatingStarView(Context context) {
        this(context, null);
    }

    public NovelRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarColorDrawable(Drawable drawable) {
        this.starColorDrawable = drawable;
        invalidate();
    }

    public void setStarGrayDrawable(Drawable drawable) {
        this.starGrayDrawable = drawable;
        invalidate();
    }

    /** The rate is kept within 0 and 5. */
    public void setRate(float rate) {
        this.rate = Math.max(0f, Math.min(STAR_COUNT, rate));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With a padded width of 200 and a padded height of 30, the size is min(30, 40) = 30.
        int starSize = Math.min(height, (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT);
        // Nothing is drawn before layout, or when the view is too small for a star of at least one
        // pixel.
        if (starSize <= 0) {
            return;
        }
        int top = getPaddingTop() + (height - starSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * starSize;
            if (starGrayDrawable != null) {
                starGrayDrawable.setBounds(left, top, left + starSize, top + starSize);
                starGrayDrawable.draw(canvas);
            }
            // For a rate of 3.4, stars 0 to 2 get 1, star 3 gets about 0.4, and star 4 gets a
            // negative value, which the check below skips.
            float filled = Math.min(1f, rate - i);
            if (starColorDrawable != null && filled > 0f) {
                canvas.save();
                // The clip shows only the left share while the bounds stay full size, so a
                // 30-pixel star at 0.4 shows its left 12 pixels unsquashed.
                canvas.clipRect(left, top, left + starSize * filled, top + starSize);
                starColorDrawable.setBounds(left, top, left + starSize, top + starSize);
                starColorDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
