/*
 * SeekBar shown vertically: it swaps width and height when measuring and resizing, rotates the
 * canvas when drawing, and swallows all touches so only code changes its value.
 */
package com.baidu.searchbox.player.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalVolumeBar extends SeekBar {
    public VerticalVolumeBar(Context context) {
        super(context);
    }

    public VerticalVolumeBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalVolumeBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // After rotating by -90 degrees, shifting by -height brings the bar back on screen, with
        // its start at the bottom edge and its end at the top.
        canvas.rotate(-90.0f);
        canvas.translate((float) (-getHeight()), 0.0f);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a horizontal bar with the specs swapped, then swaps the measured size back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(height, width, oldHeight, oldWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }
}
