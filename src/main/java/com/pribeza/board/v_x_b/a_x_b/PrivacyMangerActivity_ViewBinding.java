/*
 * Connects PrivacyMangerActivity's header and list to views found by id and clears them on unbind.
 * It sets no click handlers, so unbind only nulls the two fields.
 */
package com.pribeza.board.v_x_b.a_x_b;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;

public class PrivacyMangerActivity_ViewBinding implements Unbinder {
    public PrivacyMangerActivity target;

    @UiThread
    public PrivacyMangerActivity_ViewBinding(PrivacyMangerActivity target) {
        // Searches the whole window; setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyMangerActivity_ViewBinding(PrivacyMangerActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyMangerActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
    }
}
