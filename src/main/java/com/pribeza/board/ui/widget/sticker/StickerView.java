/*
 * Keeps a list of StickerDrawable objects and draws them in list order over the layout's children.
 * The sticker added or touched last is held in current and framed while controls are visible.
 * addSticker fits a new sticker into the view and makes it current. A touch-down picks the topmost
 * sticker under the finger, and later moves either translate or scale that sticker's matrix.
 * lastX, lastY and lastSpan carry the previous pointer position and finger distance between
 * events, so each move applies only the change since the last event.
 */
package com.pribeza.board.ui.widget.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.main.module.sticker.render.drawable.StickerDrawable;

/**
 * Holds the stickers of the matting editor above its background. A new sticker is fitted and
 * centred; one finger drags the touched sticker, two fingers scale it. While the controls are
 * visible the current sticker has a frame.
 */
public class StickerView extends FrameLayout {

    public final List<StickerDrawable> stickers = new ArrayList<>();
    public StickerDrawable current;
    public boolean controlsVisible = true;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastX;
    public float lastY;
    public float lastSpan;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // The 2dp stroke is converted to pixels by screen density; at density 3 the frame is 6px
        // wide.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void addSticker(StickerDrawable sticker) {
        int width = sticker.drawable.getIntrinsicWidth();
        int height = sticker.drawable.getIntrinsicHeight();
        // Fitting is skipped when the drawable has no intrinsic size or the view is not laid out
        // yet; the sticker then keeps whatever matrix it already has.
        if (width > 0 && height > 0 && getWidth() > 0 && getHeight() > 0) {
            // Never enlarges: a 2000x1000 image in a 1000x1500 view gives min(1, min(0.5, 1.5)) =
            // 0.5, while a 100x100 image stays at 1.
            float scale = Math.min(1f, Math.min(getWidth() / (float) width, getHeight() / (float) height));
            sticker.matrix.setScale(scale, scale);
            // Centres the scaled image: in the example above the 1000x500 result is moved by (0,
            // 500).
            sticker.matrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        }
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Removes every sticker. */
    public void reset() {
        stickers.clear();
        current = null;
        invalidate();
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so every sticker lies above them, and later list entries lie
        // above earlier ones.
        super.dispatchDraw(canvas);
        for (StickerDrawable sticker : stickers) {
            sticker.draw(canvas);
        }
        if (controlsVisible && current != null) {
            // getMappedBounds is used so the frame follows the sticker's moves and scaling.
            canvas.drawRect(current.getMappedBounds(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                // Searches from the end of the list, the reverse of drawing order, so the sticker
                // drawn on top wins where stickers overlap.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        current = stickers.get(i);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                // Returning false when no sticker was hit lets the rest of the gesture bypass this
                // view.
                return current != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the distance at the moment the second finger lands, so the first
                // two-finger move scales relative to it.
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Takes the pointer that stays down, index 1 if index 0 lifted, else index 0.
                // Without this, the one-finger drag that follows would jump by the distance
                // between the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                // lastSpan > 0 keeps the division defined. With two fingers, a span growing from
                // 100 to 200 scales by 2 about the fingers' midpoint.
                if (event.getPointerCount() >= 2 && lastSpan > 0) {
                    float span = span(event);
                    float scale = span / lastSpan;
                    current.matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastSpan = span;
                } else {
                    // A single finger moves the sticker by the distance pointer 0 travelled since
                    // the last event.
                    current.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                // Updated after scaling too, so a later one-finger drag starts from the current
                // position.
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Distance between pointers 0 and 1; points (0,0) and (30,40) give 50. Needs at least two
     * pointers.
     */
    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
