/*
 * Shows the home weather header: the chosen city, today's date, and a banner with the current
 * weather description and temperature. lazyLoad picks a city, preferring the one saved in
 * CityManager, then device location when permission is held, and otherwise a permission guide or
 * the city picker. Every city choice is pushed into the activity-scoped WeatherViewModel's
 * selectedCityLiveData, whose observer calls showCity; showCity starts the spinner and asks the
 * view model for weather. The weatherLiveData observer then renders the result or shows a toast,
 * and stops the spinner. initView must run before lazyLoad, since lazyLoad uses the viewModel that
 * initView creates.
 */
package com.pribeza.board.v_x_b.fragment.weather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.pribeza.board.R;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.model.weather.SelectedCityInfo;
import com.pribeza.board.model.weather.Weather;
import com.pribeza.board.model.weather.WeatherReportInfo;
import com.pribeza.board.v_x_b.a_x_b.weather.WeatherSelectCityActivity;
import com.pribeza.board.v_x_b.dialog.AlertDialogFragment;
import com.pribeza.board.v_x_b.dialog.LocationCorrectConfirmDialog;
import com.pribeza.board.v_x_b.dialog.LocationPermissionGuideDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.ui.base.BaseFragment;
import app.board.viewmodel.WeatherViewModel;
import app.location.CityManager;
import app.location.LocationHelper;
import app.tracking.events.EventReporter;
import app.umeng.UmengEventBuilder;
import app.screen.ToastUtils;
import app.screen.CacheStore;
import app.screen.ScreenUtils;
import app.core.base.util.AdListener;
import app.bus.EventBusHelper;
import app.business.core.calendar.AdReport;
import io.reactivex.functions.Consumer;

/**
 * 首页天气入口
 *
 */
public class WeatherMainFragment extends BaseFragment {

    /**
     * Request code given to the city picker and checked in onActivityResult; only a result with
     * this code and RESULT_OK is taken.
     */
    public static final int REQUEST_SELECT_CITY = 101;

    @BindView(R.id.header_view)
    public ViewGroup mHeaderView;
    @BindView(R.id.iv_add)
    public ImageView mIvAdd;
    @BindView(R.id.tv_city)
    public TextView mTvCity;
    @BindView(R.id.tv_date)
    public TextView mTvDate;
    @BindView(R.id.header_view_top)
    public ViewGroup mHeaderViewTop;
    @BindView(R.id.tv_city_top)
    public TextView mTvCityTop;
    @BindView(R.id.tv_desc_and_temp)
    public TextView mTvDescAndTemp;
    @BindView(R.id.iv_banner)
    public ImageView mIvBanner;
    @BindView(R.id.space)
    public Space mSpace;

    @BindView(R.id.cl_weather_main)
    public ViewGroup mWeatherMainLay;
    @BindView(R.id.lottie_loading)
    public LottieAnimationView mLottieLoading;

    /**
     * Last city passed to showCity, set before its weather has loaded.
     */
    public SelectedCityInfo selectedCity;
    public WeatherViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_main_pure;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Status bar padding on the header and the spacer keeps both below the status bar.
        ScreenUtils.applyStatusBarPadding(view.getContext(), mHeaderView);
        ScreenUtils.applyStatusBarPadding(view.getContext(), mSpace);
        // Scoped to the activity, so every fragment of the same activity that asks for
        // WeatherViewModel gets this instance and its LiveData.
        viewModel = new ViewModelProvider(getActivity()).get(WeatherViewModel.class);

        // The pattern gives the month, the day and the full Chinese weekday name; after two spaces
        // and the 农历 label comes the string form of an AdReport built from the current Calendar.
        // The text is set only here, once per initView.
        mTvDate.setText(dateFormat.format(new Date(System.currentTimeMillis())) + "  农历" + new AdReport(Calendar.getInstance()));
        // Bound to this fragment's lifecycle; a null report means loading failed and gives a
        // toast, and the spinner started by showCity is hidden in both cases.
        viewModel.weatherLiveData.observe(this, new Observer<WeatherReportInfo>() {
            @Override
            public void onChanged(WeatherReportInfo weatherBean) {
                if (weatherBean != null) {
                    renderWeather(weatherBean);
                } else {
                    ToastUtils.showToast("获取天气失败，请重试");
                }
                hideLoading();
            }
        });
        // Every non-null value, whether saved, located or picked, goes through showCity and then
        // posts bus code 8; null means location failed, so the picker opens.
        viewModel.selectedCityLiveData.observe(this, new Observer<SelectedCityInfo>() {
            @Override
            public void onChanged(SelectedCityInfo selectedCityInfo) {
                if (selectedCityInfo != null) {
                    showCity(selectedCityInfo);
                    EventBusHelper.postCode(8);
                } else {
                    startSelectCity();
                    ToastUtils.showToast("定位失败，请选择城市");
                }
            }
        });
        EventReporter.trackPageExposure(AppSaPage.WEATHER);
    }


    /**
     * Checks in order and stops at the first case that applies: a saved default city is shown at
     * once, otherwise the view model locates the device when permission is held, otherwise a guide
     * dialog asks first.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // 优先使用已保存的城市
        SelectedCityInfo tmpSelectedCityInfo = CityManager.getInstance().getDefaultCity();
        if (tmpSelectedCityInfo != null) {
            viewModel.selectedCityLiveData.setValue(tmpSelectedCityInfo);
            // Returning here skips location entirely once any city has been saved.
            return;
        }
        if (LocationHelper.getInstance().hasLocationPermission(getContext())) {
            viewModel.locateCurrentCity();
        } else {
            // Agreeing leads to the runtime permission request; declining goes straight to manual
            // city selection.
            LocationPermissionGuideDialog.show(getChildFragmentManager(), new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onPositive() {
                    requestLocationPermission();
                }

                @Override
                public void onNegative() {
                    startSelectCity();
                }
            });
        }
    }

    /**
     * 弹窗确认定位到的城市是否正确
     */
    private void confirmLocation(SelectedCityInfo defaultCity) {
        // Accepting shows the located city; rejecting runs location again.
        LocationCorrectConfirmDialog.show(getChildFragmentManager(), defaultCity, new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onPositive() {
                showCity(defaultCity);
            }

            @Override
            public void onNegative() {
                viewModel.locateCurrentCity();
            }
        });
        // 不再提示
        CacheStore.prefs("weather_cache").put("sp_key_shown_location_correct_confirm", true);
    }


    /**
     * Shows the spinner first; the weatherLiveData observer hides it when viewModel.loadWeather
     * reports back.
     */
    private void showCity(SelectedCityInfo city) {
        showLoading();
        selectedCity = city;

        mHeaderView.setVisibility(View.VISIBLE);
        // A non-empty subCityName is shown in place of cityName.
        String cityName = TextUtils.isEmpty(city.subCityName) ? city.cityName : city.subCityName;
        // A null drawable clears the end icon, so switching from a located city to a picked one
        // removes the location marker from both city labels.
        Drawable myLocationIcon = city.isMyLocation ? ContextCompat.getDrawable(getContext(),
                R.drawable.ic_home_location) : null;
        mTvCity.setText(cityName);
        mTvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, myLocationIcon, null);
        mTvCityTop.setText(cityName);
        mTvCityTop.setCompoundDrawablesWithIntrinsicBounds(null, null, myLocationIcon, null);

        // The result arrives later through weatherLiveData, not as a return value.
        viewModel.loadWeather(city);
    }

    private void hideLoading() {
        // INVISIBLE keeps the animation's space in the layout while the animation itself is
        // cancelled.
        mLottieLoading.setVisibility(View.INVISIBLE);
        mLottieLoading.cancelAnimation();
    }

    private void showLoading() {
        mLottieLoading.setVisibility(View.VISIBLE);
        mLottieLoading.playAnimation();
    }

    private void requestLocationPermission() {
        // The subscription is handed to addDisposable; a grant starts location and a denial opens
        // the city picker.
        addDisposable(new RxPermissions(this)
                .request("android.permission.ACCESS_FINE_LOCATION")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            viewModel.locateCurrentCity();
                        } else {
                            startSelectCity();
                        }
                    }
                }));
    }

    private void startSelectCity() {
        WeatherSelectCityActivity.launchFromFragment(this, REQUEST_SELECT_CITY, REQUEST_CITY_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's OK result is used: the city from the address extra is saved in
        // CityManager and set on selectedCityLiveData, whose observer shows it and loads its
        // weather.
        if (REQUEST_SELECT_CITY == requestCode && resultCode == Activity.RESULT_OK) {
            SelectedCityInfo cityInfo = (SelectedCityInfo) data.getSerializableExtra("address");
            CityManager.getInstance().addCity(cityInfo);
            viewModel.selectedCityLiveData.setValue(cityInfo);
        }
    }

    /**
     * Locale.CHINA makes EEEE print the Chinese weekday name; the format is used on the main
     * thread in initView.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);

    @OnClick(R.id.iv_add)
    public void onClick(View view) {
        // Clicks are dropped while AdListener refuses them; only iv_add is handled, which opens
        // the saved-city list and sends both click events.
        if (!AdListener.getInstance().canClick()) {
            return;
        }
        if (view.getId() == R.id.iv_add) {
            showSelectedCityFragment();
            UmengEventBuilder.of("click_main_add_city").send();
            EventReporter.trackElementClick(AppSaPage.WEATHER, "点击添加城市");
        }
    }

    /**
     * Adds the saved-city list on top of whatever is in fl_fragment_detail rather than replacing
     * it, and puts it on the back stack so Back removes it; commitAllowingStateLoss avoids an
     * exception after state has been saved, at the cost of the transaction being lost if state is
     * restored.
     */
    private void showSelectedCityFragment() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in,
                        R.anim.anim_acc_result_out)
                .add(R.id.fl_fragment_detail, new WeatherSelectedCityFragment())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Passed as the third argument of launchFromFragment.
     */
    public static final int REQUEST_CITY_RESULT = 101;

    private void renderWeather(WeatherReportInfo weatherBean) {
        // The container is made visible before the null check, so it shows even when the report
        // has no now section.
        mWeatherMainLay.setVisibility(View.VISIBLE);
        WeatherReportInfo.NowBean realTimeInfo = weatherBean.now;
        if (realTimeInfo == null) {
            return;
        }
        // weather_code maps through Weather.create to the banner image and the description; the
        // description and the temperature together fill the w_desc_and_temp string.
        Weather weatherType = Weather.create(realTimeInfo.weather_code);
        mIvBanner.setImageResource(weatherType.getBanner());
        mTvDescAndTemp.setText(getString(R.string.w_desc_and_temp, weatherType.getDesc(), realTimeInfo.temperature));
    }
}
