/*
 * Draws a scrolling picker wheel whose state is scrollY, a pixel offset; item i sits centered when
 * scrollY equals i times the item height. Dragging moves scrollY directly. Lifting the finger
 * starts an OverScroller fling, and settle at once replaces it with a short scroll to the nearest
 * item, updating selectedIndex and telling the listener. computeScroll copies the scroller's
 * position into scrollY on each frame, and onDraw paints the rows around it.
 */
package com.tt.miniapp.component.nativeview.picker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: offset items show above and below the selected one, which sits between
 * the two divider lines. Dragging or flinging turns it; it stops on an item and reports it.
 */
public class WheelView extends android.view.View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    /**
     * Pixel offset of the wheel: with 64 px rows, a scrollY of 128 centers item 2.
     */
    private float scrollY;
    private float lastY;
    /**
     * Row height is textSize times this value, so 32 px text times 2 gives 64 px rows.
     */
    private float lineSpaceMultiplier = 2f;
    private int textPadding = -1;
    private float textSize;
    private float outTextSize;
    private Typeface typeface = Typeface.DEFAULT;
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF222222;
    private DividerConfig dividerConfig = new DividerConfig();
    /**
     * Rows shown on each side of the selected one; a value of 3 gives a wheel 7 rows tall.
     */
    private int offset = 3;
    /**
     * True stops the wheel at the first and last items; false lets indexes wrap around.
     */
    private boolean cycleDisable = true;
    private boolean useWeight;
    private boolean textSizeAutoFit = true;
    private OnItemSelectListener onItemSelectListener;

    public WheelView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        textSize = sp(16);
        outTextSize = sp(14);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
        requestLayout();
    }

    public void setTextPadding(int padding) {
        textPadding = padding;
        requestLayout();
    }

    public void setTextSize(float size) {
        textSize = sp(size);
        requestLayout();
    }

    /**
     * Only drawing uses the outer text size, so a redraw is enough. The selected text size changes
     * the row height and therefore needs a layout.
     */
    public void setOutTextSize(float size) {
        outTextSize = sp(size);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    public void setTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config;
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        invalidate();
    }

    /** In a row, the wheel shares the width with the row's other weighted views. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTextSizeAutoFit(boolean autoFit) {
        textSizeAutoFit = autoFit;
        invalidate();
    }

    public void setItems(List<String> items) {
        // The list is copied, so later changes by the caller do not reach the wheel, and null
        // becomes an empty list. Selecting 0 on an empty list is ignored, which leaves the old
        // index and scrollY.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        setSelectedIndex(0);
        requestLayout();
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        // Stops a running fling or settle so it cannot overwrite the new scrollY.
        scroller.forceFinished(true);
        selectedIndex = index;
        scrollY = index * itemHeight();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    private float itemHeight() {
        return textSize * lineSpaceMultiplier;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (useWeight && params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 1f;
        }
        super.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, paint.measureText(item));
        }
        int padding = textPadding < 0 ? (int) sp(8) : textPadding;
        int width = resolveSize((int) widest + 2 * padding, widthMeasureSpec);
        // The height holds 2 * offset + 1 rows, so offset 3 with 64 px rows asks for 448 px.
        int height = resolveSize((int) (itemHeight() * (2 * offset + 1)), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float center = getHeight() / 2f;
        if (dividerConfig.visible) {
            paint.setColor(dividerConfig.color);
            canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
            canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        }
        // One extra row beyond offset on each side covers partly visible rows. For example,
        // scrollY 130 with 64 px rows gives floor(2.03) - 3 - 1 = -2, so rows -2 to 6 are drawn.
        int first = (int) Math.floor(scrollY / itemHeight) - offset - 1;
        int padding = textPadding < 0 ? (int) sp(8) : textPadding;
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = first; i <= first + 2 * offset + 2; i++) {
            int index = i;
            if (!cycleDisable) {
                // The wrapped index stays in range for negative i too: i = -2 with 5 items gives
                // ((-2 % 5) + 5) % 5 = 3.
                index = ((i % items.size()) + items.size()) % items.size();
            } else if (i < 0 || i >= items.size()) {
                continue;
            }
            float y = center + i * itemHeight - scrollY;
            // Whichever row is within half a row of the center gets the selected color and full
            // text size, even mid-scroll.
            boolean selected = Math.abs(y - center) < itemHeight / 2;
            paint.setColor(selected ? selectedColor : normalColor);
            paint.setTextSize(selected ? textSize : outTextSize);
            String text = items.get(index);
            if (textSizeAutoFit) {
                // Shrinks the text 1 px at a time until it fits inside the padding, stopping at 1
                // px.
                while (paint.getTextSize() > 1 && paint.measureText(text) > getWidth() - 2 * padding) {
                    paint.setTextSize(paint.getTextSize() - 1);
                }
            }
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises scrollY, which brings later items to the center.
                // clamp keeps it in range when cycling is off.
                scrollY = clamp(scrollY + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Negated because an upward swipe has negative velocity but must raise scrollY.
                // The value is in pixels per second because of computeCurrentVelocity(1000).
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(0, (int) scrollY, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clamp(float y) {
        if (!cycleDisable) {
            return y;
        }
        return Math.max(0, Math.min(y, (items.size() - 1) * itemHeight()));
    }

    // Ends the turn on the item nearest to where the fling stops.
    private void settle() {
        if (items.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        // Uses where the fling would end, not where it is now: an end of 150 with 64 px rows
        // rounds 2.34 to item 2.
        int target = Math.round(clamp(scroller.getFinalY()) / itemHeight);
        scroller.forceFinished(true);
        // The fling is dropped and a 300 ms scroll runs from the current offset to the target row;
        // computeScroll plays it out.
        scroller.startScroll(0, (int) scrollY, 0, (int) (target * itemHeight - scrollY), 300);
        // When cycling, the target can fall outside the list and is wrapped, so -1 with 5 items
        // becomes 4.
        int index = cycleDisable ? target : ((target % items.size()) + items.size()) % items.size();
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        postInvalidateOnAnimation();
        // The listener hears only a changed index, and hears it at once, before the settle
        // animation ends.
        if (changed && onItemSelectListener != null) {
            onItemSelectListener.onItemSelected(index);
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing. While the scroller is active, it moves scrollY and asks for another
        // frame.
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    /** The lines around the selected item. */
    public static class DividerConfig {
        public boolean visible = true;
        public int color = 0xFFE0E0E0;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
