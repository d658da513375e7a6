package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.reader.menu2.TextSizeSeekListener;

/**
 * Text size row of the reader's settings menu: a bar with one stop per size level, stops 0 to
 * LEVEL_COUNT - 1 as the style's levels (shown 1 to LEVEL_COUNT); a change is stored and reported
 * to listener as item 19 (larger) or 18 (smaller) by TextSizeSeekListener.
 */
public class TextSizeMenuView extends LinearLayout {
    /** Size levels 0 to 9 of the text style, shown as stops 1 to 10. */
    public static final int LEVEL_COUNT = 10;

    public BMenuView.MenuListener listener;
    public StickyProgressBar progressBar;

    public TextSizeMenuView(Context context) {
        super(context);
        initView();
    }

    public TextSizeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        progressBar = new StickyProgressBar(getContext());
        progressBar.setLevels(0, LEVEL_COUNT);
        progressBar.setOnScaleChangeListener(new TextSizeSeekListener(this));
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFontSizeChangedListener(BMenuView.MenuListener listener) {
        this.listener = listener;
    }

    /** Moves the bar to the stop shown as level (1 to LEVEL_COUNT). */
    public void setFontSizeButtonStatus(int level) {
        progressBar.setScale(level - 1);
    }

    public void updateTheme(BMenuView menu, boolean isDayModeLast) {
        if (menu.getAlphaMode() == BMenuView.ThemeMode.Day) {
            progressBar.setLevelColors(Color.rgb(0xee, 0x55, 0x33), Color.rgb(0xcc, 0xcc, 0xcc));
        } else {
            progressBar.setLevelColors(Color.rgb(0x99, 0x44, 0x33), Color.rgb(0x55, 0x55, 0x55));
        }
    }
}
