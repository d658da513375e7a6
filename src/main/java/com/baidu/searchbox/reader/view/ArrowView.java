/*
 * Turns its direction and paint colour into a closed three-point path that onDraw rebuilds from
 * the view's current size on every draw. Each setter stores its value and calls invalidate, so the
 * change shows on the next draw.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled triangle filling the view, pointing left (1), up (2), right (3) or down (4); the
 * arrow of a bubble tip, in the bubble's colour.
 */
public class ArrowView extends View {
    public static final int LEFT = 1;
    public static final int UP = 2;
    public static final int RIGHT = 3;
    public static final int DOWN = 4;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    /**
     * Starts as UP. Any value other than LEFT, RIGHT or DOWN falls to the default branch and draws
     * an upward arrow.
     */
    public int direction = UP;

    public ArrowView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setArrowViewColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The path field is reused across draws, so it must be cleared first; otherwise each draw
        // would add another triangle.
        path.reset();
        switch (direction) {
            case LEFT:
                // For a 20x10 view the points are (20,0), (0,5) and (20,10): the tip sits mid-left
                // and the base runs down the right edge.
                path.moveTo(w, 0);
                path.lineTo(0, h / 2);
                path.lineTo(w, h);
                break;
            case RIGHT:
                path.moveTo(0, 0);
                path.lineTo(w, h / 2);
                path.lineTo(0, h);
                break;
            case DOWN:
                path.moveTo(0, 0);
                path.lineTo(w / 2, h);
                path.lineTo(w, 0);
                break;
            default:
                path.moveTo(0, h);
                path.lineTo(w / 2, 0);
                path.lineTo(w, h);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
