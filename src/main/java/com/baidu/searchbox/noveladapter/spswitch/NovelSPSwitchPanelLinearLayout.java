package com.baidu.searchbox.noveladapter.spswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel under the comment input that takes the soft keyboard's place while the emotion panel
 * is open (EmotionTouchListener shows and hides it).
 */
public class NovelSPSwitchPanelLinearLayout extends LinearLayout {

    public NovelSPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public NovelSPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
