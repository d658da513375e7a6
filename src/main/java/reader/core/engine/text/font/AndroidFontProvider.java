package reader.core.engine.text.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import platform.reader.ui.text.font.FontProvider;

/**
 * Fonts from Android's typefaces.
 */
public class AndroidFontProvider extends FontProvider {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The line height of the family's typeface at the size in pixels.
     */
    public synchronized float measure(int size, String family) {
        paint.setTypeface(Typeface.create(family, Typeface.NORMAL));
        paint.setTextSize(size);
        return paint.getFontSpacing();
    }
}
