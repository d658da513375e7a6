/*
 * setFont is the only setter here that changes anything. It configures the single TextPaint, which
 * every metric method then reads. The colour, fill, text, shape and image calls have empty bodies,
 * so layout can measure with a real font while no call leaves a mark.
 */
package app.reader.core.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.reader.fill.TileMode;
import app.reader.text.config.color.ArgbColor;

/**
 * The context a page view has before it is given a canvas: it measures text with its own paint
 * and has no surface, so its size is 0 and drawing leaves nothing.
 */
public class PaintContextImpl extends PaintContext {
    /**
     * This is the one paint behind every metric. It keeps the last setFont settings until the next
     * call.
     */
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public int getFontSize() {
        // This returns the size setFont stored; the value is exact because it was set from an int.
        return (int) textPaint.getTextSize();
    }

    @Override
    public int getDescent() {
        // Adding 0.5 before the cast rounds a positive value to the nearest integer: a descent of
        // 3.4 gives 3 and 3.5 gives 4.
        return (int) (0.5F + textPaint.descent());
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getSpaceWidth() {
        // A single space is measured with the current font and rounded the same way as the
        // descent.
        return (int) (0.5F + textPaint.measureText(" ", 0, 1));
    }

    @Override
    public int measureText(char[] text, int offset, int length) {
        // The width of the range is rounded to the nearest pixel: 41.6 gives 42.
        return (int) (0.5F + textPaint.measureText(text, offset, length));
    }

    @Override
    public void setTextColor(ArgbColor color, int alpha) {
    }

    @Override
    public void setBackgroundColor(ArgbColor color) {
    }

    @Override
    public void setBorderColor(ArgbColor color, int alpha) {
    }

    @Override
    public void setFont(String family, int size, boolean bold, boolean italic, boolean underline, boolean strikeThrough) {
        // Bold and italic are combined by OR, so both together give Typeface.BOLD_ITALIC.
        // Underline and strike-through are set as paint flags, not as typeface style.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        textPaint.setTypeface(Typeface.create(family, style));
        textPaint.setTextSize(size);
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(strikeThrough);
    }

    @Override
    public void fillRect(int x0, int y0, int x1, int y1) {
    }

    @Override
    public void drawText(int x, int y, char[] text, int offset, int length) {
    }

    @Override
    public void drawRoundRect(int x, int y, int w, int h, int r, Paint paint) {
    }

    @Override
    public void drawDrawable(Drawable drawable, int x, int y, int width, int height) {
    }

    @Override
    public void loadImage(ZLFile file, TileMode mode) {
    }
}
