/*
 * Shows air quality as a number, a quality label and a three-column grid of details. showAqi
 * renders each non-null report from the activity-shared WeatherViewModel, and the static updateAqi
 * pushes a report in directly. Either way, initView must have run so the views and adapter exist.
 */
package com.pribeza.board.v_x_b.fragment.weather;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.model.weather.WeatherReportInfo;

import java.util.ArrayList;

import app.board.adapter.AqiAdapter;
import app.board.viewmodel.WeatherViewModel;
import app.ui.base.BaseFragment;

public class WeatherAqiFragment extends BaseFragment {


    @BindView(R.id.tv_air_qa_num)
    public TextView mTvAirQaNum;
    @BindView(R.id.tv_air_qa_desc)
    public TextView mTvAirQaDesc;
    @BindView(R.id.rv_aqi)
    public RecyclerView mRecyclerView;

    public WeatherViewModel viewModel;

    public AqiAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_aqi;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Three items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new AqiAdapter(view.getContext(), new ArrayList<>());
        mRecyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(getActivity()).get(WeatherViewModel.class);
        viewModel.weatherLiveData.observe(this, new Observer<WeatherReportInfo>() {
            @Override
            public void onChanged(WeatherReportInfo reportInfo) {
                if (reportInfo != null) {
                    showAqi(reportInfo);
                }
            }
        });
    }

    private void showAqi(WeatherReportInfo reportInfo) {
        WeatherReportInfo.NowBean now = reportInfo.now;
        // If current conditions or their air-quality detail are missing, the views stay as they
        // were.
        if (now == null) return;
        WeatherReportInfo.NowBean.AqiDetailBean ad = now.aqiDetail;

        if (ad == null) return;
        // A null or empty quality falls back to a fixed placeholder label.
        String desc = TextUtils.isEmpty(ad.quality) ? "未知" : ad.quality;
        mTvAirQaNum.setText(ad.num);
        // The formatted string is parsed as HTML, so markup in the resource shows as styling.
        mTvAirQaDesc.setText(Html.fromHtml(getString(R.string.w_air_qa_desc, desc)));
        adapter.setData(ad.createAqiList());
    }

    /**
     * Skips the null check the observer makes, so reportInfo must not be null.
     */
    public static void updateAqi(WeatherAqiFragment fragment, WeatherReportInfo reportInfo) {
        fragment.showAqi(reportInfo);
    }
}
