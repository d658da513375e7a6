/*
 * Binds the two mode tabs and the calendar view to the picker's fields and sends clicks from the
 * tabs and from both buttons to one onClick, which tells them apart by view id. Each click source
 * is kept in a field so that unbind can remove its listener. The calendar view gets only a field
 * and no click listener.
 */
package com.pribeza.board.v_x_b.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

public class CalendarPickerDialog_ViewBinding implements Unbinder {
  public CalendarPickerDialog target;

  public View gregorianView;

  public View lunarView;

  public View noButton;

  public View yesButton;

  @UiThread
  public CalendarPickerDialog_ViewBinding(final CalendarPickerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_gregorian, "field 'mTvGregorian' and method 'onClick'");
    target.mTvGregorian = Utils.castView(view, R.id.tv_gregorian, "field 'mTvGregorian'", TextView.class);
    gregorianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which onClick needs for its switch on getId.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lunar, "field 'mTvLunar' and method 'onClick'");
    target.mTvLunar = Utils.castView(view, R.id.tv_lunar, "field 'mTvLunar'", TextView.class);
    lunarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The calendar view is looked up by type alone and gets no click handling.
    target.mGregorianLunarCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mGregorianLunarCalendarView'", GregorianLunarCalendarView.class);
    // The buttons have no field on the dialog, so each is kept here only to unbind it later.
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onClick'");
    noButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onClick'");
    yesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarPickerDialog target = this.target;
    // A second unbind throws, as in the other bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGregorian = null;
    target.mTvLunar = null;
    target.mGregorianLunarCalendarView = null;

    // Each stored view has its listener removed before the reference is cleared, so no click can
    // reach the cleared target.
    gregorianView.setOnClickListener(null);
    gregorianView = null;
    lunarView.setOnClickListener(null);
    lunarView = null;
    noButton.setOnClickListener(null);
    noButton = null;
    yesButton.setOnClickListener(null);
    yesButton = null;
  }
}
