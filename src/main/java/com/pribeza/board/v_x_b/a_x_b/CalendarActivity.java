/*
 * Activity that only supplies its layout; every other behavior comes from BaseActivity2.
 */
package com.pribeza.board.v_x_b.a_x_b;

import com.pribeza.board.R;

import app.ui.base.BaseActivity2;

/**
 * 日历
 */
public class CalendarActivity extends BaseActivity2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }
}
