/*
 * Builds a centred column of a state line and a last-refresh line inside a frame, and sets the
 * state line's text from one of four state codes. The frame can take further views laid over the
 * column.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The strip above (header) or below (footer) a pull-to-refresh list: a state line ("pull to refresh",
 * "release to refresh", "refreshing") and the time of the last refresh.
 */
public class LoadingLayout extends FrameLayout {
    /**
     * Codes kept in state; setState gives PULL, RELEASE and REFRESHING their own text and any
     * other code an empty line.
     */
    public static final int STATE_RESET = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_REFRESHING = 3;

    public TextView stateText;
    public TextView lastUpdatedText;
    public int state = STATE_RESET;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setGravity(Gravity.CENTER);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        lastUpdatedText = new TextView(context);
        lastUpdatedText.setGravity(Gravity.CENTER);
        // Hidden until setLastUpdatedLabel gets a non-empty label.
        lastUpdatedText.setVisibility(GONE);
        lines.addView(stateText);
        lines.addView(lastUpdatedText);
        addView(lines, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Starts with an empty state line.
        setState(STATE_RESET);
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_PULL:
                stateText.setText("Pull to refresh");
                break;
            case STATE_RELEASE:
                stateText.setText("Release to refresh");
                break;
            case STATE_REFRESHING:
                stateText.setText("Refreshing...");
                break;
            default:
                stateText.setText("");
                break;
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedText.setText(label);
        // A null or empty label hides the line so that no blank row takes space; any other text
        // shows it.
        lastUpdatedText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }
}
