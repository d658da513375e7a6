package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The reader's reading-aloud control menu: whether it is showing, and its layout taken again
 * (relayout()) once the screen has changed.
 */
public class SpeechControlMenuView extends RelativeLayout {
    public boolean showing;

    public SpeechControlMenuView(Context context) {
        super(context);
    }

    public static void setShowing(SpeechControlMenuView view, boolean showing) {
        view.showing = showing;
    }

    public void relayout() {
        requestLayout();
    }
}
