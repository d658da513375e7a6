/*
 * Renders the spinner on request and holds no drawable of its own: setBounds sizes the stroke and
 * the arc's box, the animator moves the angle from 0 to 360 and repeats, each step asks the
 * callback for a redraw, and draw paints the arc at the current angle. setBounds has to run before
 * draw, because until then arcBounds is an empty rectangle and the arc has no size. start and stop
 * only run or cancel the animator.
 */
package com.baidu.searchbox.video.videoplayer.ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Draws the video's loading mark: a white arc turning once a second inside the bounds given,
 * width by height (32 by 32) unless bounds say otherwise. The callback hears of each new frame.
 */
public class BdVideoLoadingRender {
    public static final long TURN_MILLIS = 1000L;

    public float width = 32f;
    public float height = 32f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    public Drawable.Callback callback;
    public float angle;

    public BdVideoLoadingRender() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(TURN_MILLIS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame stores the new angle and then asks for a redraw, passing null as the
        // drawable. Without a callback the angle still moves, but nothing is redrawn.
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            if (callback != null) {
                callback.invalidateDrawable(null);
            }
        });
    }

    public void setCallback(Drawable.Callback callback) {
        this.callback = callback;
    }

    public void setBounds(Rect bounds) {
        // The stroke is a tenth of the shorter side, so 32 by 32 bounds give a 3.2 px stroke and
        // an arc box from 3.2 to 28.8. Insetting by the whole stroke keeps the line inside the
        // bounds, since the line spreads half a stroke to each side of its path.
        float stroke = Math.min(bounds.width(), bounds.height()) / 10f;
        paint.setStrokeWidth(stroke);
        arcBounds.set(bounds);
        arcBounds.inset(stroke, stroke);
    }

    public void draw(Canvas canvas) {
        // The arc sweeps 270 degrees from the current angle, so a quarter-circle gap turns with
        // it. Passing false for useCenter draws no wedge lines to the centre.
        canvas.drawArc(arcBounds, angle, 270f, false, paint);
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public void start() {
        animator.start();
    }

    public void stop() {
        // Cancelling leaves angle at its last value, so a later draw shows the arc where it
        // stopped.
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }
}
