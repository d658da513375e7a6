/*
 * Custom horizontal progress bar that draws itself and handles touch. onSizeChanged computes the
 * track endpoints, inset by half the view height so the round stroke caps fit. onDraw draws the
 * background track, the filled part up to the current progress, a subclass hook, and the optional
 * start, end and thumb bitmaps. A touch maps x to a float progress clamped to [min, max] and is
 * reported to a SeekBar listener with a null SeekBar. The default colors are static and are
 * reassigned by every constructor.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

/**
 * 可拖动的进度条
 */
public class SlideProgressBar extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 取创建时已有的默认颜色
    public int backgroundColor = defaultBackgroundColor;
    public int progressColor = defaultProgressColor;
    public float progress;
    public int min = 0;
    public int max = 100;
    public static int defaultBackgroundColor;
    public static int defaultProgressColor;
    public static int defaultIconColor;
    public float progressPointX;//当前进度点距左边距的距离

    public SlideProgressBar(Context context) {
        this(context, null);
    }

    public SlideProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getContext();
        // These statics are shared by all instances and are rewritten from the color resources
        // each time any instance is constructed.
        defaultBackgroundColor = NovelAdUtils.getColorById(R.color.GC17);
        getContext();
        defaultProgressColor = NovelAdUtils.getColorById(R.color.GC37);
        getContext();
        defaultIconColor = NovelAdUtils.getColorById(R.color.GC36);
        backgroundColor = defaultBackgroundColor;
        progressColor = defaultProgressColor;

        // The stroke width is set to the view height in onDraw, so with round caps each line draws
        // as a bar of full height with rounded ends.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFilterBitmap(true);
    }

    public Bitmap startIcon;//进度条起点的icon
    public Bitmap endIcon;//进度条终点的icon
    public Bitmap progressIcon;//进度条进度点的icon

    /**
     * 加载icon图标
     */
    public final Bitmap loadBitmap(int resId) {
        // A resource id of 0 yields null, which makes onDraw skip that icon.
        if (resId == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 decoding keeps no alpha channel; the decoded bitmap is then copied into a new
        // bitmap of the same size.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap tmp = BitmapFactory.decodeResource(getResources(), resId, options);
        return Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight());
    }

    /**
     * 加载起点和终点的icon图标
     */
    public void setIcons(int start, int end) {
        startIcon = loadBitmap(start);
        endIcon = loadBitmap(end);
    }

    /**
     * 设置进度条颜色
     */
    public void setColors(int color, int bgColor) {
        progressColor = color;
        backgroundColor = bgColor;
        invalidate();
    }

    /**
     * 设置进度点的icon，并缩放到指定大小
     */
    public void setScaledIcon(Bitmap image, int width, int height) {
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();

        Matrix mMatrix = new Matrix();
        // Scales on each axis separately: for example, a 40x20 image asked for 20x20 gets factors
        // 0.5 and 1.0.
        float scaleWidth = ((float)width / imageWidth);
        float scaleHeight = ((float)height / imageHeight);
        mMatrix.postScale(scaleWidth, scaleHeight);
        progressIcon = Bitmap.createBitmap(image, 0, 0, imageWidth, imageHeight, mMatrix, false);

        invalidate();
    }

    /**
     * Hook for subclasses, called after both track lines and before the icons; the paint is black
     * with a stroke as wide as the view is high at that point.
     */
    public void drawExtras(Canvas canvas) {
    }

    public float startX;//进度条开始点
    public float startY;//进度条开始点
    public float endX;//进度条结束点
    public float endY;//进度条结束点

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(getHeight());

        // draw bg progress
        paint.setColor(backgroundColor);
        canvas.drawLine(startX, startY, endX, endY, paint);

        // draw current progress
        paint.setColor(progressColor);
        // Linear map of progress onto the track: with startX 10, endX 110, min 0, max 100 and
        // progress 25, the point is at 35; subclasses read it through getProgressPointX.
        progressPointX = startX + (endX - startX) * (progress - min) / (max - min);
        canvas.drawLine(startX, startY, progressPointX, endY, paint);
        paint.setColor(Color.BLACK);

        drawExtras(canvas);

        if (startIcon != null) {
            // The start icon is centered in a square as wide as the view is high, at the left
            // edge.
            canvas.drawBitmap(startIcon, (getHeight() - startIcon.getHeight()) / 2.0F, (getHeight() - startIcon.getHeight()) / 2.0F, paint);
        }
        if (endIcon != null) {
            canvas.drawBitmap(endIcon, getWidth() - getHeight() + (getHeight() - endIcon.getHeight()) / 2.0F, (getHeight() - endIcon.getHeight()) / 2.0F, paint);
        }
        if (progressIcon != null){
            // The thumb position uses the range 0 to width minus height, not startX to endX, so it
            // ignores padding.
            float currentPointX = (getWidth() - getHeight()) * (progress - min) / (max - min);
            canvas.drawBitmap(progressIcon, currentPointX + (getHeight() - progressIcon.getHeight()) / 2.0F, (getHeight() - progressIcon.getHeight()) / 2.0F, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: width 200, height 20 and no padding give startX 10, endX 190, and both y values
        // 10.
        startX = getPaddingLeft() + getHeight() / 2f;
        startY = getPaddingTop() + getHeight() / 2f;
        endX = getWidth() - getPaddingRight() - getHeight() / 2f;
        endY = getHeight() / 2f - getPaddingBottom();
    }

    public int getProgress() {
        // Truncates the float progress that touch input can produce, so 49.9 is reported as 49.
        return (int) progress;
    }

    public float getProgressPointX() {
        return progressPointX;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    /**
     * Neither setter clamps the current progress or triggers a redraw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * 设置进度值
     */
    public void setProgress(int progress) {
        // Clamps into [min, max]: with min 0 and max 100, 150 becomes 100 and -5 becomes 0.
        int clamped = progress >= max ? max : progress;
        this.progress = clamped <= min ? min : clamped;
        invalidate();
    }

    /**
     * 设置进度条颜色
     */
    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    /**
     * 设置进度值的icon样式
     */
    public void setProgressIcon(int progressIcon) {

        this.progressIcon = loadBitmap(progressIcon);
        invalidate();
    }

    public SeekBar.OnSeekBarChangeListener seekBarListener;

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        seekBarListener = l;
    }

    public boolean progressChanged;

    public void updateProgressFromTouch(MotionEvent event) {
        float x = event.getX();
        // Inverse of the drawing map: with startX 10 and endX 110 on a 0 to 100 range, x = 60
        // gives 50, and x values outside the track are clamped to the ends.
        float progressF = min + (x - startX) * (max - min) / (endX - startX);
        progressF = progressF <= min ? min : progressF;
        progressF = progressF >= max ? max : progressF;
        // The flag is reset on every touch and set only when the integer part changes, so 50.2 to
        // 50.7 redraws without a listener callback.
        progressChanged = false;
        if (progress == progressF) {
            return;
        }
        if ((int) progress != (int) progressF) {
            progressChanged = true;
        }
        progress = progressF;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN keeps the following move events coming to this view; on
        // release or cancel, the listener is told tracking stopped and the event then goes to the
        // default dispatch.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            updateProgressFromTouch(event);
            if (seekBarListener != null) {
                seekBarListener.onStartTrackingTouch(null);
                if (progressChanged) {
                    seekBarListener.onProgressChanged(null, (int) progress, true);
                }
            }
            return true;

        case MotionEvent.ACTION_MOVE:
            updateProgressFromTouch(event);
            if (seekBarListener != null) {
                if (progressChanged) {
                    seekBarListener.onProgressChanged(null, (int) progress, true);
                }
            }
            return true;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            if (seekBarListener != null) {
                seekBarListener.onStopTrackingTouch(null);
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
