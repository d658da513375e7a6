package com.to.withdraw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import app.coin.carousel.ViewFactory;

/**
 * Flips through the views an adapter builds, one at a time (the withdraw tips and winners lines).
 */
public class CarouselView extends ViewFlipper {

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the shown views with the adapter's, in its order. */
    public void setAdapter(ViewFactory adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, getContext(), this));
        }
    }
}
