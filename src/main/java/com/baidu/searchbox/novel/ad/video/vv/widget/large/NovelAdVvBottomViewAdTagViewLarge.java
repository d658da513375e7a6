/*
 * Reuses the parent's layout and view lookups for the ad tag on the bottom view, and changes only
 * the colours.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video ad tag view on the bottom view in large mode
 */
public class NovelAdVvBottomViewAdTagViewLarge extends NovelAdVvBottomCardAdTagViewLarge {

    public NovelAdVvBottomViewAdTagViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the parent's colours instead of calling super. The card gets a black tint with
     * alpha 0x19 at night and 0x33 by day, and the text is grey at night and white by day.
     */
    @Override
    public void refreshTheme() {
        boolean night = isNightMode();
        if (bottomCardAdTagRootView != null) {
            bottomCardAdTagRootView.setCardBackgroundColor(night ? 0x19000000 : 0x33000000);
        }
        if (adTagText != null) {
            adTagText.setTextColor(night ? 0xFF666666 : 0xFFFFFFFF);
        }
    }
}
