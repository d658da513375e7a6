/*
 * Progress bar for speech mode that adds tick marks on top of the parent's drawing, using the
 * inherited tick coordinates, level count and active and inactive colors.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SpeechProgressBar extends StickyProgressBar {

    public SpeechProgressBar(Context context) {
        this(context, null);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 画增强进度点
    @Override
    public void drawExtras(Canvas canvas) {
        // A 3-pixel stroke replaces the parent's height-wide stroke for the ticks.
        paint.setStrokeWidth(3);
        for (int i = 0; i < levelCount; ++i) {
            float x1 = tickCoords[4 * i];
            float y1 = tickCoords[4 * i + 1];
            float x2 = tickCoords[4 * i + 2];
            float y2 = tickCoords[4 * i + 3];
            // A tick is active when its right end lies left of the progress point, which onDraw
            // computes just before this hook runs.
            if (x2 < getProgressPointX())
                paint.setColor(activeColor);
            else
                paint.setColor(inactiveColor);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }
}
