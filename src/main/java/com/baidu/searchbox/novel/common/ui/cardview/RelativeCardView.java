package com.baidu.searchbox.novel.common.ui.cardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.card.CardDelegate;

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

    /** Whether room is left for the shadow inside the card's bounds; off by default. */
    public boolean useCompatPadding;
    /** Whether the content keeps clear of the rounded corners; on by default. */
    public boolean preventCornerOverlap = true;

    public boolean getUseCompatPadding() {
        return useCompatPadding;
    }

    public boolean getPreventCornerOverlap() {
        return preventCornerOverlap;
    }

    /** The card as CardViewImpl sees it: its background and the padding that leaves room for the shadow. */
    public static class CardDelegateImpl implements CardDelegate {
        public final RelativeCardView cardView;
        public Drawable cardBackground;

        public CardDelegateImpl(RelativeCardView cardView) {
            this.cardView = cardView;
        }

        public void setShadowPadding(int left, int top, int right, int bottom) {
            cardView.setPadding(left, top, right, bottom);
        }
    }
}
