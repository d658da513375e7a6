/*
 * Declares the weather screen; its only behavior of its own is returning the layout resource id to
 * the base activity.
 */
package com.pribeza.board.v_x_b.a_x_b.weather;

import com.pribeza.board.R;

import app.ui.base.BaseActivity2;

public class WeatherActivity extends BaseActivity2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_main;
    }
}
