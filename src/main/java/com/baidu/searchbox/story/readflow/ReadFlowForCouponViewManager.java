package com.baidu.searchbox.story.readflow;

import android.content.Context;

/**
 * The coupon entry of the reading-time flow: the context its views and the coupon page open in.
 */
public class ReadFlowForCouponViewManager {
    public final Context context;

    public ReadFlowForCouponViewManager(Context context) {
        this.context = context;
    }
}
