/*
 * Overrides applyTheme to choose the ad tag's card background color and text color from
 * isNightMode, and keeps the rest of the inherited tag behavior.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class NovelAdVvBottomViewAdTagViewSmall extends NovelAdVvBottomCardAdTagViewSmall {

    public NovelAdVvBottomViewAdTagViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme() {
        // Each field is null-checked, so calling this before the views are set skips them instead
        // of throwing.
        boolean isNightMode = isNightMode();

        if (this.cardView != null) {
            this.cardView.setCardBackgroundColor(
                    isNightMode
                            ? 0x19000000
                            : 0x33000000
            );
        }

        if (this.adTagText != null) {
            this.adTagText.setTextColor(isNightMode ? 0xff666666 : Color.WHITE);
        }
    }
}
