/*
 * Finds the settings screen's header and recycler view under a root view and stores them in the
 * activity's fields; unbind sets them back to null and may be called only once per binding.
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

public class SettingsActivity_ViewBinding implements Unbinder {
  public SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // The lookup fails with an exception when the id is missing or the view has another type,
    // naming the field in the message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
  }
}
