/*
 * Connects CalendarMainFragment's annotated fields to views in an inflated layout and routes
 * clicks on the year-month title, back-to-today and back views to the fragment's onClick. The
 * constructor must run before the fragment touches those fields. unbind reverses it by nulling the
 * fragment's fields and detaching the listeners, and it may be called only once per binding.
 */
package com.pribeza.board.v_x_b.fragment.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.pribeza.board.R;

public class CalendarMainFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; it becomes null after unbind, which marks
     * this binding as spent.
     */
    public CalendarMainFragment target;

    /**
     * Views that received click listeners, held so unbind can detach those listeners later.
     */
    public View yearAndMonthView;
    public View backToTodayView;
    public View backView;

    @UiThread
    public CalendarMainFragment_ViewBinding(final CalendarMainFragment target, View source) {
        this.target = target;

        View view;

        // The findRequiredView helpers throw, naming the field in the message, when the id is
        // absent from source, so a layout missing any of these ids fails here at bind time.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_year_and_month, "field 'mTvYearAndMonth' and method 'onClick'");
        target.mTvYearAndMonth = Utils.castView(view, R.id.tv_year_and_month, "field 'mTvYearAndMonth'", TextView.class);
        yearAndMonthView = view;
        // The debouncing listener suppresses rapid repeat clicks before the fragment's own
        // canClick gate is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_to_today, "field 'mIvBackToToday' and method 'onClick'");
        target.mIvBackToToday = Utils.castView(view, R.id.iv_back_to_today, "field 'mIvBackToToday'", ImageView.class);
        backToTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarMainFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.mHeaderView = null;
        target.mTvYearAndMonth = null;
        target.mIvBackToToday = null;
        target.mIvBack = null;
        target.mIvBanner = null;
        target.mCalendarView = null;

        // Clearing the listeners stops these views from holding the anonymous listeners, which
        // capture the fragment.
        yearAndMonthView.setOnClickListener(null);
        yearAndMonthView = null;
        backToTodayView.setOnClickListener(null);
        backToTodayView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
