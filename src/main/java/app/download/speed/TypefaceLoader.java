package app.download.speed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's own fonts from assets/fonts/font_TYPE.ttf, once per type. Answers null when
 * the font file is not there.
 */
public class TypefaceLoader {

    public static final Map<Integer, Typeface> cache = new HashMap<>();

    public static synchronized Typeface loadTypeface(Context context, int fontType) {
        if (cache.containsKey(fontType)) {
            return cache.get(fontType);
        }
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font_" + fontType + ".ttf");
        } catch (RuntimeException e) {
            typeface = null;
        }
        cache.put(fontType, typeface);
        return typeface;
    }
}
