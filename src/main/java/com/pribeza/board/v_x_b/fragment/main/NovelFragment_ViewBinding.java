/*
 * Binds NovelFragment's single container: the constructor fills mFlContainer from the required
 * fl_container id, and unbind nulls it, throwing if the binding was already cleared.
 */
package com.pribeza.board.v_x_b.fragment.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeza.board.R;

public class NovelFragment_ViewBinding implements Unbinder {
    public NovelFragment target;

    @UiThread
    public NovelFragment_ViewBinding(NovelFragment target, View source) {
        this.target = target;

        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is needed because this.target is cleared before the fragment's field is
        // nulled.
        NovelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlContainer = null;
    }
}
