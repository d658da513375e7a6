/*
 * Draws a 270-degree ring gauge that starts at 135 degrees: a thin grey background arc under a
 * thicker gradient progress arc. The view is made square from its width. onSizeChanged rebuilds
 * the arc rectangle and the left-to-right gradient for that size. animateProgress maps a 0..100
 * value to a sweep angle and animates toward it. Each frame writes currentSweep and requests a
 * redraw, and onDraw reads that value.
 */
package com.pribeza.board.v_x_b.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import app.screen.ScreenUtils2;

public class CircleProgressView extends View {

    /**
     * The arc bounds are inset by half this width so the round caps of the thick stroke stay
     * inside the view.
     */
    public static final int PROGRESS_STROKE_WIDTH = ScreenUtils2.dp2px(8.0F);
    public static final int BACKGROUND_STROKE_WIDTH = ScreenUtils2.dp2px(3.0F);
    public static final int START_ANGLE = 135;
    // 绘制弧度
    public static final int SWEEP_ANGLE_MAX = 270;
    public static final long MAX_PROGRESS = 100;
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last requested progress on a 0..100 scale. Values above 100 are held at the full
     * 270-degree sweep by the Math.min calls.
     */
    public long progress;
    /**
     * The sweep in degrees that is currently drawn. Each animation starts from this value, so a
     * new target continues from wherever the previous animation stopped.
     */
    public float currentSweep;
    /**
     * Null until the first onSizeChanged, and onDraw uses it directly.
     */
    public RectF arcBounds;
    private ValueAnimator progressAnimator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景弧线
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE_MAX, false, backgroundPaint);
        // 绘制进度弧线
        canvas.drawArc(arcBounds, START_ANGLE, currentSweep, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 强制正方形
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initArcBounds();
    }

    private void initPaints(AttributeSet attrs) {
        // 进度画笔配置
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(PROGRESS_STROKE_WIDTH);
        progressPaint.setStyle(Paint.Style.STROKE);

        // 背景画笔配置
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(BACKGROUND_STROKE_WIDTH);
        backgroundPaint.setColor(0xFFD1D9E0);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        // 计算初始进度角度
        float normalizedProgress = (float) progress / MAX_PROGRESS * SWEEP_ANGLE_MAX;
        currentSweep = Math.min(SWEEP_ANGLE_MAX, (int) normalizedProgress);
    }

    private void initArcBounds() {
        // 创建新的 Shader 并应用到画笔
        progressPaint.setShader(new LinearGradient(
                0, 0,           // 渐变起点 (左上角)
                getWidth(), 0,      // 渐变终点 (右上角)
                0xFF52FFE6,     // 起始颜色
                0xFFFFA437,     // 结束颜色
                Shader.TileMode.CLAMP
        ));
        // For example, a width of 300px and a 24px stroke give an offset of 12, so the arc box is
        // 12..288 on both axes. Width is used for the height because onMeasure made the view
        // square.
        int offset = PROGRESS_STROKE_WIDTH / 2;
        arcBounds = new RectF(
                offset,
                offset,
                getWidth() - offset,
                getWidth() - offset
        );
    }

    // 进度设置方法
    public void setProgress(int progress) {
        animateProgress(progress, null);
    }

    // 动态更新进度（带动画）
    public void animateProgress(int progress, ProgressListener listener) {
        this.progress = progress;
        // For example, progress 40 gives 0.4 * 270 = 108 degrees, and 150 gives 405, which is
        // capped at 270.
        float targetSweep = Math.min(SWEEP_ANGLE_MAX, (float) progress / MAX_PROGRESS * SWEEP_ANGLE_MAX);

        // Cancelling first stops two animators from writing currentSweep at the same time.
        // Cancelling also runs the old animator's end listener, so the previous listener still
        // gets onAnimationEnd2.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(currentSweep, targetSweep);
        progressAnimator = animator;
        // A drop to zero uses a longer, accelerating animation of 450 ms. Any other target uses
        // 300 ms that eases in and out.
        animator.setDuration(progress == 0 ? 450 : 300);
        animator.setInterpolator(progress == 0 ? new AccelerateInterpolator() : new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentSweep = (float) animation.getAnimatedValue();
                // Listeners get the fraction of the full arc, 0..1, not the 0..100 progress. For
                // example, a 135-degree sweep reports 0.5.
                float sweepValue = currentSweep / SWEEP_ANGLE_MAX;
                if (listener != null) {
                    listener.onProgressUpdate(sweepValue);
                }
                postInvalidate(); // 通知重绘
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) listener.onAnimationEnd2();
            }
        });
        animator.start();
    }

    /**
     * Callbacks from animateProgress: the arc fraction on each frame, and a notice when the
     * animation ends or is cancelled.
     */
    public interface ProgressListener {
        void onProgressUpdate(float progress);

        void onAnimationEnd2();
    }
}
