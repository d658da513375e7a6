package app.reader.core.bridge.ui;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import app.novel.core.BaseBrowserInterface;
import shared.sdk.common.ui.text.HighlightData;

/**
 * Lazily created, process-wide single instance, reached through getInstance.
 */
public class SpannableBuilder implements BaseBrowserInterface {

    public static SpannableBuilder instance = null;

    public static SpannableBuilder getInstance() {
        if (instance == null) {
            synchronized (SpannableBuilder.class) {
                // Checked again inside the lock so two threads that both saw null do not each
                // create an instance.
                if (instance == null) {
                    instance = new SpannableBuilder();
                }
            }
        }
        return instance;
    }

    public SpannableString buildSpannable(HighlightData highlightList, Context ctx, CharSequence charSequence, TextView textView) {
        return null;
    }
}
