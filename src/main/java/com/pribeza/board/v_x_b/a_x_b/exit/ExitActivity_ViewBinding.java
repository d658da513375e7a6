/*
 * Looks up the exit page's Lottie view and ad container by id in a root view, assigns them to its
 * fields, and clears both on unbind.
 */
package com.pribeza.board.v_x_b.a_x_b.exit;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pribeza.board.R;

public class ExitActivity_ViewBinding implements Unbinder {
    public ExitActivity target;

    @UiThread
    public ExitActivity_ViewBinding(ExitActivity target) {
        // The window's decor view is the search root, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExitActivity_ViewBinding(ExitActivity target, View source) {
        this.target = target;

        // Each required lookup fails if the id is missing or the view is not the stated type, and
        // the message names the field.
        target.mAnimationView = Utils.findRequiredViewAsType(source,
                R.id.lottie_animation, "field 'mAnimationView'", LottieAnimationView.class);
        target.mFlAdContainer = Utils.findRequiredViewAsType(source,
                R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExitActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAnimationView = null;
        target.mFlAdContainer = null;
    }
}
