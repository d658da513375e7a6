/*
 * Text view that draws a centred circle behind its text, growing from nothing to half the larger
 * side while fading out, repeating every 750 ms. The animator updates radius and paint alpha and
 * invalidates, and onDraw paints the circle before the text. Starting is posted from the
 * constructor and on attach, guarded so only one animator runs, and detaching cancels and clears
 * it so a later attach starts afresh.
 */
package com.pribeza.board.v_x_b.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pribeza.board.R;

/**
 * 扩散成波纹的文字
 */
public class WaveTextView extends AppCompatTextView {

    public static final int DURATION_MS = 750;
    public Paint paint;
    public float radius;
    public float maxRadius;
    public ValueAnimator animator;

    public WaveTextView(Context context) {
        this(context, null);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveTextView);
        // Colour comes from the first WaveTextView attribute; its alpha is later overwritten by
        // the animation.
        int backgroundColor = typedArray.getColor(0, 0x4CFFFFFF);
        typedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        postStartAnimation();
    }

    private void startAnimation() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(DURATION_MS);
        animator.addUpdateListener((a) -> {
            float animatedFraction = (float) a.getAnimatedValue();
            radius = maxRadius * animatedFraction;
            // At fraction 0.5 the radius is half of maxRadius and alpha is (int) 127.5 = 127.
            paint.setAlpha((int) (255 - animatedFraction * 255));
            invalidate();
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        postStartAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 200 × 80 view gives maxRadius 100, so the final circle touches the left and right
        // edges.
        maxRadius = Math.max(w, h) / 2f;
    }

    public void postStartAnimation() {
        post(() -> startAnimation());
    }
}
