/*
 * Draws a ring inside a menu item while the view is selected, in a color the caller sets; an
 * unselected item draws only what the base View draws.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundItemMenuView extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int   selectedColor;

    public BackgroundItemMenuView(Context context) {
        super(context);
    }

    public BackgroundItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundItemMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean selected = isSelected();
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(selectedColor);
            paint.setStrokeWidth(6f);
            float cx = getWidth() / 2.0f;
            float cy = getHeight() / 2.0f;
            // The radius is pulled in by half of the 6-pixel stroke so the whole ring stays inside
            // the view: for a 60-pixel-wide view the radius is 27 and the stroke spans 24 to 30
            // from the center.
            float radius = getWidth() / 2.0f - 3f;
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    public void setSelectedColor(int selectedColor) {

        this.selectedColor = selectedColor;
    }
}
