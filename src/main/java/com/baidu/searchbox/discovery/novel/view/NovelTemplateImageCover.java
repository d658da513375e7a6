/*
 * Lets the parent draw the image, then, once setStrokeColor has been called, draws a rectangular
 * outline one density unit thick over it.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * A book cover loaded from its url (NovelContainerImageView), framed by a thin stroke in the
 * colour set (none until one is set).
 */
public class NovelTemplateImageCover extends NovelContainerImageView {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasStroke;

    public NovelTemplateImageCover(Context context) {
        super(context);
        init();
    }

    public NovelTemplateImageCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        // One density unit in pixels, e.g. 3 on a screen of density 3.
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        hasStroke = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasStroke) {
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // view: a 3-pixel stroke is inset by 1.5.
            float half = strokePaint.getStrokeWidth() / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, strokePaint);
        }
    }
}
