/*
 * Lazily created singleton whose buildSpannable wraps the given text in a SpannableString,
 * ignoring the emotion type, context and view arguments.
 */
package app.reader.core.bridge.ui;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import app.novel.core.BaseBrowserInterface;
import app.core.emotion.EmotionType;

public class SpannableBuilder implements BaseBrowserInterface {

    public static SpannableBuilder instance = null;

    /**
     * Double-checked locking, so the class lock is taken only while the instance is still null.
     */
    public static SpannableBuilder getInstance() {
        if (instance == null) {
            synchronized (SpannableBuilder.class) {
                if (instance == null) {
                    instance = new SpannableBuilder();
                }
            }
        }
        return instance;
    }

    public SpannableString buildSpannable(EmotionType highlightList, Context ctx, CharSequence charSequence, TextView textView) {
        // No spans are added, so the result holds the same characters as charSequence.
        return new SpannableString(charSequence);
    }
}
