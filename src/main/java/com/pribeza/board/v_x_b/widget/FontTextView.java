/*
 * A text view that reads a font type number from its XML attributes. When that number is positive,
 * it sets the typeface that TypefaceLoader returns for it.
 */
package com.pribeza.board.v_x_b.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.download.speed.TypefaceLoader;

import com.pribeza.board.R;

public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        // Index 0 is the first attribute of the FontTextView styleable. A missing attribute gives
        // 0, which keeps the default typeface.
        int fontType = ta.getInteger(0, 0);
        ta.recycle();
        applyTypeface(context, fontType);
    }

    /**
     * 应用字体
     */
    public void applyTypeface(Context context, int fontType) {
        if (fontType > 0) {
            Typeface typeface = TypefaceLoader.loadTypeface(context, fontType);
            // If the loader returns null, the current typeface stays in place.
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }
}
