/*
 * Binds the list fragment's RecyclerView and LoadingView from the inflated view and releases them
 * in unbind.
 */
package com.pribeza.board.v_x_b.fragment.matting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.LoadingView;

public class MattingListFragment_ViewBinding implements Unbinder {
  public MattingListFragment target;

  @UiThread
  public MattingListFragment_ViewBinding(MattingListFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has a different type; the quoted text names the
    // field in the message.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MattingListFragment target = this.target;
    // target is cleared before the fields, so calling unbind twice throws; the fields are nulled
    // so the fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mLoadingView = null;
  }
}
