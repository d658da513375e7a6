package com.baidu.searchbox.reader.ixletia.view.litemenu;

import android.content.Context;
import android.widget.TextView;

/**
 * The bubble over the menu's progress bar that shows where the bar points.
 */
public class SeekbarBubbleView extends TextView {

    /**
     * The activity the bubble belongs to.
     */
    public interface BubbleListener {
    }

    public BubbleListener listener;

    public SeekbarBubbleView(Context context) {
        super(context);
    }
}
