/*
 * Holds the shared style and selection state of a tick-marked bar drawn on a Canvas, and leaves
 * measurement, hit-testing and drawing to subclasses. Concrete bars read attributes from a
 * TypedArray in readAttributes and render through drawBar, drawTick and drawThumb using the four
 * Paint fields. restoreState reloads the same fields from a Bundle under fixed string keys, and
 * currentIndex holds the selected position set by setCurrentIndex or by that restore.
 */
package app.reader.tickbar;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

public abstract class TickBar {

    /**
     * Default number of ticks; it matches the four default labels in textArray.
     */
    public int tickCount = 4;

    /**
     * One label per tick, by position; a restored array replaces it wholesale, and its length is
     * not checked against tickCount.
     */
    public String[] textArray = {"小","中","大","特大"};

    public float barBgHeight;

    public int barBgColor;

    public int barLineColor;

    public int textColor;

    public int textSize;

    public int thumbColorNormal;

    public int thumbColorPressed;

    public int shadowColor;

    /**
     * Selected position; it is stored as given, with no range check against tickCount.
     */
    public int currentIndex;

    public boolean showShadow;

    public View view;

    public Paint bgPaint;

    public Paint tickPaint;

    public Paint textPaint;

    public Paint thumbPaint;

    public abstract float getBarWidth();

    public abstract float getBarHeight();

    public abstract int getTickTotal();

    public abstract float getThumbWidth();

    public abstract float getTextHeight();

    public abstract float getTextBaseline();

    public abstract int getTouchIndex();

    public abstract float calcPositionX(float width, float startX, float endX);

    public abstract void readAttributes(TypedArray array);

    public abstract void drawBar(Canvas canvas);

    public abstract void drawTick(int i, Canvas canvas);

    public abstract void drawThumb(float x, float y, boolean pressed, Canvas canvas);

    // Values missing from the bundle keep their current setting
    public void restoreState(Bundle state) {
        this.tickCount = state.getInt("tick_count", this.tickCount);
        // A missing key yields null, so the old labels are kept instead of being cleared.
        String[] array = state.getStringArray("text_array");
        if (array != null) {
            this.textArray = array;
        }
        this.barBgHeight = state.getFloat("bar_bg_height", this.barBgHeight);
        this.barBgColor = state.getInt("bar_bg_color", this.barBgColor);
        this.barLineColor = state.getInt("bar_line_color", this.barLineColor);
        this.textSize = state.getInt("text_size", this.textSize);
        this.textColor = state.getInt("text_color", this.textColor);
        this.thumbColorNormal = state.getInt("thumb_color_normal", this.thumbColorNormal);
        this.thumbColorPressed = state.getInt("thumb_color_pressed", this.thumbColorPressed);
        this.showShadow = state.getBoolean("show_shadow", this.showShadow);
        this.shadowColor = state.getInt("shadow_color", this.shadowColor);
        this.currentIndex = state.getInt("current_index", this.currentIndex);
    }

    /**
     * Only stores the index; it neither redraws nor notifies the view.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }
}
