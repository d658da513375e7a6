/*
 * Shows today's conditions from the activity-shared WeatherViewModel: current temperature, weather
 * description, the day and night temperatures, and an air-quality label. The label's background is
 * chosen by AQI band. Each non-null report from weatherLiveData redraws these views, and an
 * incomplete report leaves them as they were.
 */
package com.pribeza.board.v_x_b.fragment.weather;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.model.weather.Weather;
import com.pribeza.board.model.weather.WeatherReportInfo;

import app.board.viewmodel.WeatherViewModel;
import app.ui.base.BaseFragment;

/**
 * 天气预报的今日实况
 */
public class WeatherTodayFragment extends BaseFragment {
    @BindView(R.id.tv_temp)
    public TextView mTvTemp;

    @BindView(R.id.tv_desc)
    public TextView mTvDesc;

    @BindView(R.id.tv_temp_between)
    public TextView mTvTempBetween;

    @BindView(R.id.tv_air_quality_desc)
    public TextView mTvAirQaDesc;

    public WeatherViewModel mViewModel;

    @Override
    public void initView(View root) {
        super.initView(root);
        // Using the activity as owner shares the view model instance with the city management
        // page.
        mViewModel = new ViewModelProvider(getActivity()).get(WeatherViewModel.class);
        mViewModel.weatherLiveData.observe(this, new Observer<WeatherReportInfo>() {
            @Override
            public void onChanged(WeatherReportInfo weatherReportInfo) {
                if (null != weatherReportInfo) {
                    updateViews(weatherReportInfo);
                }
            }
        });
    }

    /**
     * Returns before touching any view if the report lacks the now or f1 block, so the previous
     * values stay on screen.
     */
    private void updateViews(WeatherReportInfo reportInfo) {

        WeatherReportInfo.NowBean nowBean = reportInfo.now;
        WeatherReportInfo.F1Bean f1Bean = reportInfo.f1;
        if (nowBean == null || f1Bean == null) {
            return;
        }

        // Converts the report's weather code into a Weather whose description fills mTvDesc.
        Weather weather = Weather.create(nowBean.weather_code);
        // 当前实际温度
        mTvTemp.setText(nowBean.temperature);

        // 天气描述
        mTvDesc.setText(weather.getDesc());

        // 当日最低气温和最高气温
        mTvTempBetween.setText(
                getString(R.string.w_tem_between, f1Bean.day_air_temperature, f1Bean.night_air_temperature));

        WeatherReportInfo.NowBean.AqiDetailBean aqiDetail = nowBean.aqiDetail;

        // Shows a placeholder text when the AQI detail is missing or its quality text is empty.
        String quality_desc = (null == aqiDetail || TextUtils.isEmpty(aqiDetail.quality)) ? "未知" : aqiDetail.quality;
        mTvAirQaDesc.setText(quality_desc);
        // Stays 0 when the AQI detail is absent or its num cannot be parsed, which selects the
        // lowest band's background.
        int aqi = 0;
        if (null != aqiDetail) {
            try {
                aqi = Integer.parseInt(aqiDetail.num);
            } catch (Exception e) {
                // an unparsable index keeps the value 0
            }
        }

        // Bands: up to 50, 51–100, 101–200, 201–300, and above 300. For example, aqi 120 fails the
        // first two tests and passes aqi <= 200, giving bg_air_quality_101_200. A negative value
        // falls into the first band.
        int bg = aqi <= 50 ? R.drawable.bg_air_quality_00_50 :
                aqi <= 100 ? R.drawable.bg_air_quality_51_100 :
                        aqi <= 200 ? R.drawable.bg_air_quality_101_200 :
                                aqi <= 300 ? R.drawable.bg_air_quality_201_300 :
                                        R.drawable.bg_air_quality_301_;

        mTvAirQaDesc.setBackgroundResource(bg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_today;
    }
}
