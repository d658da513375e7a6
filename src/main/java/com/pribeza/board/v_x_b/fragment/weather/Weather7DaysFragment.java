/*
 * Shows the daily forecast as a vertical list, built the same way as the hourly one. An adapter
 * that starts empty is attached in initView and refreshed with the report list of every non-null
 * report from the WeatherViewModel shared across the activity.
 */
package com.pribeza.board.v_x_b.fragment.weather;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.model.weather.WeatherReportInfo;

import java.util.ArrayList;

import app.board.adapter.WeatherDailyAdapter;
import app.board.viewmodel.WeatherViewModel;
import app.ui.base.BaseFragment;

public class Weather7DaysFragment extends BaseFragment {

    @BindView(R.id.rv_7days)
    public RecyclerView mRecyclerView;

    public WeatherDailyAdapter adapter;

    public WeatherViewModel viewModel;

    @Override
    public void initView(View view) {
        super.initView(view);

        // The default LinearLayoutManager orientation is vertical.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new WeatherDailyAdapter(view.getContext(), new ArrayList<>());
        mRecyclerView.setAdapter(adapter);

        // This is the same activity-scoped instance the other weather fragments get, so one posted
        // report updates them all.
        viewModel = new ViewModelProvider(getActivity()).get(WeatherViewModel.class);
        viewModel.weatherLiveData.observe(this, new Observer<WeatherReportInfo>() {
            @Override
            public void onChanged(WeatherReportInfo reportInfo) {
                // Null reports are ignored and the current rows stay.
                if (reportInfo != null) {
                    adapter.setData(reportInfo.report);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_7days;
    }
}
