package com.baidu.searchbox.novel.common.ui.cardview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout drawn as a card: a rounded background whose colour the ad buttons set, its
 * children clipped to the rounded outline.
 */
public class RelativeCardView extends RelativeLayout {

    public final GradientDrawable cardBackground = new GradientDrawable();

    public RelativeCardView(Context context) {
        this(context, null);
    }

    public RelativeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cardBackground.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        setBackground(cardBackground);
        setClipToOutline(true);
    }

    public void setCardBackgroundColor(int color) {
        cardBackground.setColor(color);
    }
}
