/*
 * Subclasses supply the metrics (font size, descent, space width, text width), the size and the
 * primitive drawing calls. The two final helpers turn a String into a char array and forward to
 * the array forms, so a subclass implements only the array versions.
 */
package app.reader.core.view;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.reader.fill.TileMode;
import app.reader.text.config.color.ArgbColor;

/**
 * Where a page is measured and drawn: fonts, colours, text and shapes.
 */
public abstract class PaintContext {

    public abstract int getFontSize();

    public abstract int getDescent();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getSpaceWidth();

    /**
     * This is the width of length chars starting at offset; measureString calls it with the whole
     * array.
     */
    public abstract int measureText(char[] text, int offset, int length);

    public abstract void setTextColor(ArgbColor color, int alpha);

    public abstract void setBackgroundColor(ArgbColor color);

    public abstract void setBorderColor(ArgbColor color, int alpha);

    public abstract void setFont(String family, int size, boolean bold, boolean italic, boolean underline, boolean strikeThrough);

    public abstract void fillRect(int x0, int y0, int x1, int y1);

    public abstract void drawText(int x, int y, char[] text, int offset, int length);

    public abstract void drawRoundRect(int x, int y, int w, int h, int r, Paint paint);

    public abstract void drawDrawable(Drawable drawable, int x, int y, int width, int height);

    public abstract void loadImage(ZLFile file, TileMode mode);

    /**
     * This passes offset 0 and the full length: for example "abc" becomes measureText(chars, 0,
     * 3). A null text throws in toCharArray.
     */
    public final int measureString(String text) {
        char[] chars = text.toCharArray();
        return measureText(chars, 0, chars.length);
    }

    /**
     * The conversion is the same as in measureString, so a string is drawn over exactly the chars
     * it was measured by.
     */
    public final void drawString(int x, int y, String text) {
        char[] chars = text.toCharArray();
        drawText(x, y, chars, 0, chars.length);
    }
}
