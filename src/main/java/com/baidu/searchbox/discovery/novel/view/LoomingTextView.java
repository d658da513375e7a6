/*
 * Installs a LinearGradient as the text paint's shader and slides it across with a translate
 * matrix that a ValueAnimator updates, redrawing on each frame. The shader is removed when the
 * sweep completes or when the view is detached, so the text then draws in its plain colour.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that looms: once started, a band of the looming colour sweeps once across it from left to
 * right over the text colour.
 */
public class LoomingTextView extends TextView {
    private static final long SWEEP_MS = 1500L;

    private int loomingColor = Color.WHITE;
    private final Matrix shaderMatrix = new Matrix();
    private LinearGradient gradient;
    private ValueAnimator animator;

    public LoomingTextView(Context context) {
        super(context);
    }

    public LoomingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoomingColor(int color) {
        this.loomingColor = color;
    }

    /** Starts the sweep (again from the left when one is running). */
    public void start() {
        // Cancelling first keeps two animators from moving the same matrix.
        if (animator != null) {
            animator.cancel();
        }
        // Before layout the width is 0, so the measured width of the text is used instead.
        final float width = getWidth() > 0 ? getWidth() : getPaint().measureText(String.valueOf(getText()));
        int base = getCurrentTextColor();
        // The band is half the width wide, going from text colour to looming colour and back;
        // CLAMP extends the end colour, the text colour, beyond it.
        gradient = new LinearGradient(0, 0, width / 2, 0, new int[]{base, loomingColor, base},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
        // For a width of 200, the band starts at -100 to 0, just left of the text, and ends at 200
        // to 300, just past it.
        animator = ValueAnimator.ofFloat(-width / 2, width);
        animator.setDuration(SWEEP_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shaderMatrix.setTranslate((Float) animation.getAnimatedValue(), 0);
                gradient.setLocalMatrix(shaderMatrix);
                invalidate();
                if (animation.getAnimatedFraction() >= 1f) {
                    getPaint().setShader(null);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            getPaint().setShader(null);
        }
    }
}
