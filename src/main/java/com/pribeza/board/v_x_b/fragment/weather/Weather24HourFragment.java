/*
 * Shows the hourly forecast as a horizontal list. initView attaches an adapter that starts empty
 * to the RecyclerView. It then fills the adapter from the hour list of each non-null report posted
 * by the activity-wide WeatherViewModel.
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

import app.board.adapter.WeatherHourlyAdapter;
import app.board.viewmodel.WeatherViewModel;
import app.ui.base.BaseFragment;

public class Weather24HourFragment extends BaseFragment {

    @BindView(R.id.rv_weather_24h)
    public RecyclerView mRecyclerView;

    public WeatherHourlyAdapter hourAdapter;

    public WeatherViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_24hour;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Horizontal and not reversed, so entries run left to right in list order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        hourAdapter = new WeatherHourlyAdapter(view.getContext(), new ArrayList<>());
        mRecyclerView.setAdapter(hourAdapter);

        // Scoped to the activity, so every fragment that asks for WeatherViewModel here gets the
        // same instance and sees the same reports.
        viewModel = new ViewModelProvider(getActivity()).get(WeatherViewModel.class);
        viewModel.weatherLiveData.observe(this, new Observer<WeatherReportInfo>() {
            @Override
            public void onChanged(WeatherReportInfo reportInfo) {
                // A null report leaves the hours already shown in place.
                if (reportInfo != null) {
                    hourAdapter.setData(reportInfo.hourList);
                }
            }
        });

    }
}
