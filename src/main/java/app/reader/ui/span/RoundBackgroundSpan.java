/*
 * Replaces a text range with the same text drawn over a rounded rectangle. getSize and draw both
 * measure with the paint from createTextPaint, so the width reserved for layout equals the width
 * drawn.
 */
package app.reader.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {

    public int backgroundColor;
    public int textColor;
    public int horizontalPadding;
    public int cornerRadius;
    /**
     * -1 keeps the incoming paint's text size; any other value overrides it, in dp when
     * textSizeInDp is set.
     */
    public int textSize = -1;
    public boolean textSizeInDp = true;

    public RoundBackgroundSpan(int textSize, int horizontalPadding,
                               int cornerRadius, int textColor, int backgroundColor) {

        this.textSize = textSize;
        this.horizontalPadding = horizontalPadding;
        this.cornerRadius = cornerRadius;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        Paint p = createTextPaint(paint);
        int tempColor = p.getColor();

        // bg rect
        p.setColor(backgroundColor);
        int textWidth = (int) p.measureText(text, start, end);
        // Spans from x to x plus the text width plus padding on both sides, inset 1 px from the
        // line's top and bottom.
        RectF rectF = new RectF(x, top + 1, horizontalPadding * 2 + textWidth + x, bottom - 1);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, p);

        // text
        p.setColor(textColor);
        canvas.drawText(text, start, end, x + horizontalPadding, y, p);
        p.setColor(tempColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Paint p = createTextPaint(paint);

        int w = (int) p.measureText(text, start, end);
        // Example: text measuring 40 px with horizontalPadding 8 reserves 56 px.
        return horizontalPadding * 2 + w;
    }

    public final TextPaint createTextPaint(Paint paint) {
        TextPaint p = new TextPaint(paint);
        if (textSize != -1) {
            // Example: textSize 12 at density 3.0 sets a 36 px text size.
            p.setTextSize(textSizeInDp ? textSize * p.density : textSize);
        }
        return p;
    }
}
