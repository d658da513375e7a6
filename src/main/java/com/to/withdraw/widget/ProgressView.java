/*
 * Paints a pill-shaped bar in onDraw: the track over the full width, then the fill over the left
 * part, both through one reused RectF. setCurrentPercent clamps the value and asks for a redraw;
 * writing the public field directly skips both steps.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar filled from the left by the current percent (0 to 1; values outside are held to
 * the ends).
 */
public class ProgressView extends View {
    public float currentPercent;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#FFE3D6"));
        progressPaint.setColor(Color.parseColor("#FF5A2E"));
    }

    public void setCurrentPercent(float percent) {
        // Out-of-range values are pulled to the ends, so 1.4 becomes 1 and -0.2 becomes 0, and the
        // fill never passes either end.
        currentPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public float getCurrentPercent() {
        return currentPercent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (currentPercent > 0) {
            // The fill width scales with the percent: a 200 px wide bar at 0.25 fills 50 px.
            rect.set(0, 0, getWidth() * currentPercent, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
