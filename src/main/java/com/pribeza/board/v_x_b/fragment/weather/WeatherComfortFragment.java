/*
 * Shows comfort details: humidity as text and as progress on a circular view, a temperature
 * string, f1.ziwaixian and a comfort description. showComfort renders each non-null report from
 * the activity-shared WeatherViewModel, and the static updateComfort calls it directly. initView
 * must run first so the views are bound.
 */
package com.pribeza.board.v_x_b.fragment.weather;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.model.weather.WeatherReportInfo;
import com.pribeza.board.v_x_b.widget.CircleProgressView;

import app.board.viewmodel.WeatherViewModel;
import app.ui.base.BaseFragment;

public class WeatherComfortFragment extends BaseFragment {
    @BindView(R.id.progress_view)
    public CircleProgressView mProgressView;
    @BindView(R.id.tv_sd_num)
    public TextView mTvSdNum;
    @BindView(R.id.tv_comfort_desc)
    public TextView mTvComfortDesc;
    @BindView(R.id.tv_temp_value)
    public TextView mTvTempValue;
    @BindView(R.id.tv_uv_value)
    public TextView mTvUvValue;


    public WeatherViewModel viewModel;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_comfort;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        viewModel = new ViewModelProvider(getActivity()).get(WeatherViewModel.class);
        viewModel.weatherLiveData.observe(this, new Observer<WeatherReportInfo>() {
            @Override
            public void onChanged(WeatherReportInfo reportInfo) {
                if (reportInfo != null) {
                    showComfort(reportInfo);
                }
            }
        });
    }

    private void showComfort(WeatherReportInfo reportInfo) {
        WeatherReportInfo.NowBean now = reportInfo.now;
        WeatherReportInfo.F1Bean f1 = reportInfo.f1;
        // Both now and f1 must be present and humidity must be non-empty; otherwise nothing
        // changes.
        if (now == null || f1 == null || TextUtils.isEmpty(now.sd))return;

        mTvSdNum.setText(now.sd);

        // Humidity arrives as text such as "65%". Dropping the percent sign leaves 65 for the
        // progress view, and any other non-digit text makes parseInt throw.
        int sdNum = Integer.parseInt(now.sd.replace("%", ""));
        mProgressView.setProgress(sdNum);
        mTvTempValue.setText(getString(R.string.w_x_temp, now.temperature));

        mTvUvValue.setText(f1.ziwaixian);

        // Without comfort data the description keeps its old text, though humidity, temperature
        // and f1.ziwaixian are already updated.
        if (f1.index == null || f1.index.comfort == null) return;
        mTvComfortDesc.setText(Html.fromHtml(getString(R.string.w_comfort_desc, f1.index.comfort.title)));

    }

    /**
     * Skips the observer's null check, so reportInfo must not be null.
     */
    public static void updateComfort(WeatherComfortFragment fragment,WeatherReportInfo reportInfo) {
        fragment.showComfort(reportInfo);
    }
}
