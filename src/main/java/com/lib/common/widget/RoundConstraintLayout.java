package com.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lib.common.R;

import app.screen.ScreenUtils2;

public class RoundConstraintLayout extends ConstraintLayout {
    public Paint maskPaint;
    public Bitmap maskBitmap;
    public Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public final Paint layerPaint = new Paint();
    public int cornerRadius;
    public static final int DEFAULT_CORNER_RADIUS = ScreenUtils2.dp2px(4f);



    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundConstraintLayout_round_corner, DEFAULT_CORNER_RADIUS);
        a.recycle();
    }

    private void createMaskBitmap() {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        try {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            // without a mask bitmap the view is drawn unclipped
        }
        if (maskBitmap != null) {
            Canvas maskCanvas = new Canvas(maskBitmap);
            RectF rectF = new RectF(0f, 0f, maskBitmap.getWidth(), maskBitmap.getHeight());
            maskCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, maskPaint);
        }

    }

    private void initPaint() {
        setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        if (maskBitmap != null) {
            int saveCount = canvas.saveLayer(0f, 0f,
                    getWidth(), getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            maskPaint.setXfermode(maskXfermode);
            canvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
            maskPaint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createMaskBitmap();
    }
}
