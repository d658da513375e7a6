package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The end frame's cover image (NovelEndFrame): the image cut off below by an arc, its lowest
 * point at the bottom's middle.
 */
public class NovelArcImageView extends ImageView {

    /** How far the arc's ends rise above the bottom, as a part of the height. */
    public static final float ARC_RISE = 0.15f;

    public final Path clip = new Path();

    public NovelArcImageView(Context context) {
        this(context, null);
    }

    public NovelArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w > 0 && h > 0) {
            float rise = h * ARC_RISE;
            clip.reset();
            clip.moveTo(0, 0);
            clip.lineTo(w, 0);
            clip.lineTo(w, h - rise);
            clip.arcTo(new RectF(0, h - 2 * rise, w, h), 0, 180, false);
            clip.close();
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
