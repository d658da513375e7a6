/*
 * Binds MainVideoFragment in ButterKnife style: it finds the three header views, assigns them to
 * the fragment, and attaches a debounced click listener on iv_font_setting that calls settingFont.
 * unbind detaches that listener and nulls the fields, and it throws if called a second time.
 */
package com.pribeza.board.v_x_b.fragment.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pribeza.board.R;

public class MainVideoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to mark the bindings as cleared.
   */
  public MainVideoFragment target;

  public View viewFontSetting;

  @UiThread
  public MainVideoFragment_ViewBinding(final MainVideoFragment target, View source) {
    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapseView = Utils.findRequiredView(source, R.id.collapse_view, "field 'mCollapseView'");
    target.mTooBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mTooBarLayout'", ConstraintLayout.class);
    // Only a method is bound to iv_font_setting, so the view is kept here just to remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.iv_font_setting, "method 'settingFont'");
    viewFontSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingFont();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainVideoFragment target = this.target;
    // Guards against unbinding twice; the target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapseView = null;
    target.mTooBarLayout = null;

    viewFontSetting.setOnClickListener(null);
    viewFontSetting = null;
  }
}
