/*
 * Binds MainReaderFragment's layout in ButterKnife style. The constructor looks up each required
 * view in source, assigns it to the fragment's fields, and attaches debounced click listeners that
 * call the fragment's handler methods. The clickable views are also kept here so unbind can detach
 * their listeners after it nulls the fragment's fields and drops the target. A second unbind
 * throws.
 */
package com.pribeza.board.v_x_b.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pribeza.board.R;

public class MainReaderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the bindings as cleared.
   */
  public MainReaderFragment target;

  /**
   * The clickable views are held here so unbind can remove their listeners. bg_search and
   * iv_font_setting have no fragment field and exist only here.
   */
  public View viewDate;

  public View viewEmpty;

  public View viewWeather;

  public View viewSearch;

  public View viewFontSetting;

  @UiThread
  public MainReaderFragment_ViewBinding(final MainReaderFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing or the view has
    // another type.
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'mTvSearchHint'", TextSwitcher.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    // tv_date is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onDateClick'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    viewDate = view;
    // The debouncing listener ignores rapid repeat clicks before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClick();
      }
    });
    target.mFlFeeds = Utils.findRequiredViewAsType(source, R.id.fl_feeds, "field 'mFlFeeds'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_empty, "field 'mClEmpty' and method 'onEmptyClick'");
    target.mClEmpty = Utils.castView(view, R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyClick();
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapseView = Utils.findRequiredView(source, R.id.collapse_view, "field 'mCollapseView'");
    target.mTooBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mTooBarLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_weather, "field 'mWeatherLayout' and method 'onWeatherClick'");
    target.mWeatherLayout = Utils.castView(view, R.id.cl_weather, "field 'mWeatherLayout'", ConstraintLayout.class);
    viewWeather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeatherClick();
      }
    });
    // Only a method is bound to bg_search, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.bg_search, "method 'onSearchClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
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
    MainReaderFragment target = this.target;
    // Guards against unbinding twice; the target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTemperature = null;
    target.mTvSearchHint = null;
    target.mTvArea = null;
    target.mTvDate = null;
    target.mFlFeeds = null;
    target.mClEmpty = null;
    target.mAppBarLayout = null;
    target.mCollapseView = null;
    target.mTooBarLayout = null;
    target.mWeatherLayout = null;

    // The listeners are removed so the views no longer call into the fragment.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
    viewWeather.setOnClickListener(null);
    viewWeather = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewFontSetting.setOnClickListener(null);
    viewFontSetting = null;
  }
}
