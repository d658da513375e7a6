/*
 * Looks up the ad container by id in a root view, assigns it to the activity's mFlAdContainer
 * field, and clears it on unbind.
 */
package com.pribeza.board.v_x_b.a_x_b.ad;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeza.board.R;

public class NativeAdWithFullScreenActivity_ViewBinding implements Unbinder {
    public NativeAdWithFullScreenActivity target;

    @UiThread
    public NativeAdWithFullScreenActivity_ViewBinding(NativeAdWithFullScreenActivity target) {
        // With no explicit root, the window's decor view is searched, so the layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeAdWithFullScreenActivity_ViewBinding(NativeAdWithFullScreenActivity target, View source) {
        this.target = target;
        target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NativeAdWithFullScreenActivity target = this.target;
        // target is cleared before the field, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mFlAdContainer = null;
    }
}
