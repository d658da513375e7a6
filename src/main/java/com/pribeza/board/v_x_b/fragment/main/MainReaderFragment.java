/*
 * Hosts the main reading tab: a collapsing header with the chosen city, current temperature and
 * date, a search bar whose hint cycles through recommended hot words, and a news feed child
 * fragment. initView wires two weather LiveData streams from an activity-scoped view model and one
 * recommendation stream from a fragment-scoped one. lazyLoad then picks the city, the city
 * observer asks for weather, and the weather observer fills temperature and date. A non-empty
 * recommendation list starts a Handler loop that swaps the hint every six seconds until onDestroy
 * removes the pending message. refresh re-applies text sizes, and lifecycle callbacks report
 * exposure and time on screen.
 */
package com.pribeza.board.v_x_b.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.google.android.material.appbar.AppBarLayout;
import com.pribeza.board.R;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.model.weather.SelectedCityInfo;
import com.pribeza.board.model.weather.WeatherReportInfo;
import com.pribeza.board.v_x_b.a_x_b.CalendarActivity;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.pribeza.board.v_x_b.a_x_b.search.SearchActivity;
import com.pribeza.board.v_x_b.a_x_b.weather.WeatherActivity;
import com.pribeza.board.v_x_b.fragment.news.NewsPagerFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback2.RefreshCallback;
import app.location.CityManager;
import app.tracking.events.EventReporter;
import app.board.viewmodel.RecommendViewModel;
import app.board.viewmodel.WeatherViewModel;
import app.bus.EventBusHelper;
import app.bus.EventMessage;
import app.ui.base.BaseFragment;
import app.screen.ScreenUtils;
import app.screen.ScreenUtils2;
import app.screen.ToastUtils;
import app.umeng.UmengEventBuilder;
import app.config2.ConfigManager;
import app.theme.statusbar.ThemeUtils;

public class MainReaderFragment extends BaseFragment implements RefreshCallback {

    @BindView(R.id.tv_temperature)
    public TextView mTvTemperature;
    @BindView(R.id.tv_search_hint)
    public TextSwitcher mTvSearchHint;

    @BindView(R.id.tv_area)
    public TextView mTvArea;
    @BindView(R.id.tv_date)
    public TextView mTvDate;

    @BindView(R.id.fl_feeds)
    public FrameLayout mFlFeeds;
    @BindView(R.id.cl_empty)
    public ConstraintLayout mClEmpty;

    @BindView(R.id.app_bar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.collapse_view)
    public View mCollapseView;
    @BindView(R.id.tool_bar)
    public ConstraintLayout mTooBarLayout;
    @BindView(R.id.cl_weather)
    public ConstraintLayout mWeatherLayout;


    /**
     * Message id used only by hintHandler. Each handled message advances the hint and posts itself
     * again, so the one message posted by startSearchHint keeps the rotation going.
     */
    public static final int MSG_SWITCH_HINT = 111;
    public static final int HINT_INTERVAL_MS = 6000;
    /**
     * Grows without bound; switchSearchHint maps it into the list with modulo. With 3 hot words,
     * values 0, 1, 2, 3 show words 0, 1, 2, 0.
     */
    public int hintIndex = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there and may touch views.
     */
    public Handler hintHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_SWITCH_HINT) {
                hintIndex++;
                switchSearchHint();
                // Posting again after the switch keeps one message in flight; onDestroy removes it
                // to end the loop.
                sendEmptyMessageDelayed(MSG_SWITCH_HINT, HINT_INTERVAL_MS);
            }
        }
    };
    public NewsPagerFragment newsFragment;
    public WeatherViewModel weatherViewModel;
    public SelectedCityInfo selectedCity;
    public RecommendViewModel cpuDataViewModel;
    /**
     * Last non-empty recommendation list; a later emission replaces it, and the next tick reads
     * from the new list.
     */
    public List<IBasicCPUData> cpuDataList;
    public static final int REQUEST_CODE_CITY = 101;
    public static final int REQUEST_CODE_ADDRESS = 101;
    /**
     * Status bar height in pixels, used for the toolbar minimum height, the collapse view height,
     * the weather row top margin and the collapse threshold.
     */
    public int statusBarHeight;
    /**
     * Stays 0 until the first onResume, so onPause skips reporting before then.
     */
    public long resumeTime;
    /**
     * Guards startSearchHint so setFactory runs once; a ViewSwitcher accepts no more than two
     * child views, and a second factory call would try to add more.
     */
    public boolean hintStarted = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_reader;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        EventBusHelper.register(this);
        // Scoped to the activity, so anything else using the same activity store sees the same
        // weather and city values.
        weatherViewModel = new ViewModelProvider(getActivity()).get(WeatherViewModel.class);
        weatherViewModel.weatherLiveData.observe(this, new Observer<WeatherReportInfo>() {
            @Override
            public void onChanged(WeatherReportInfo weatherInfo) {
                // A null report shows a retry toast and keeps the old temperature and date.
                if (weatherInfo != null) {
                    updateWeather(weatherInfo);
                } else {
                    ToastUtils.showToast("获取天气失败，请重试");
                }
            }
        });
        // A non-null city goes to updateCity, which starts the weather load that the observer
        // above receives.
        weatherViewModel.selectedCityLiveData.observe(this, new Observer<SelectedCityInfo>() {
            @Override
            public void onChanged(SelectedCityInfo selectedCityInfo) {
                if (selectedCityInfo != null) {
                    updateCity(selectedCityInfo);
                }
            }
        });

        // Scoped to this fragment, unlike the weather view model.
        cpuDataViewModel = new ViewModelProvider(this).get(RecommendViewModel.class);
        observeCpuData();

        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        // The toolbar cannot collapse below the status bar, the collapse view covers exactly that
        // strip, and the weather row is pushed down so it is not drawn under it. The casts need
        // the parents to give margin layout params.
        mTooBarLayout.setMinimumHeight(statusBarHeight);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCollapseView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mCollapseView.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams weatherLayoutParams = (ViewGroup.MarginLayoutParams) mWeatherLayout.getLayoutParams();
        weatherLayoutParams.topMargin = statusBarHeight;
        mWeatherLayout.setLayoutParams(weatherLayoutParams);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and grows negative while collapsing. If
                // dp2px(147) returned 441 and statusBarHeight were 72, the cover shows once the
                // offset reaches -369 or less.
                if (ScreenUtils2.dp2px(147.0F) + verticalOffset <= statusBarHeight) {
                    mCollapseView.setVisibility(View.VISIBLE);
                } else {
                    mCollapseView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Empty or null lists are ignored, so the hint never starts and switchSearchHint never takes a
     * modulo by zero. The observer is registered before loadRecommendations, so the first result
     * reaches startSearchHint.
     */
    private void observeCpuData() {
        cpuDataViewModel.getItemsLiveData().observe(this, new Observer<List<IBasicCPUData>>() {
            @Override
            public void onChanged(List<IBasicCPUData> iBasicCPUData) {
                if (iBasicCPUData != null && iBasicCPUData.size() > 0) {
                    cpuDataList = iBasicCPUData;
                    startSearchHint();
                }
            }
        });
        cpuDataViewModel.loadRecommendations();
    }

    private void startSearchHint() {
        if (hintStarted) {
            return;
        }
        hintStarted = true;
        mTvSearchHint.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Each switcher view is inflated from the hint item layout, with the dimension
                // converted back from pixels by px2dpTruncated before setTextSize.
                TextView tv = (TextView) View.inflate(getContext(), R.layout.item_search_text_hint, null);
                float textSize = getResources().getDimension(R.dimen.main_search_hint_text_size);
                tv.setTextSize(ScreenUtils2.px2dpTruncated(textSize));
                tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return tv;
            }
        });
        mTvSearchHint.setInAnimation(getContext(), R.anim.anim_acc_result_in);
        mTvSearchHint.setOutAnimation(getContext(), R.anim.anim_acc_result_out);
        // Shows the first word at once, then waits a full interval before the first swap.
        switchSearchHint();
        hintHandler.sendEmptyMessageDelayed(MSG_SWITCH_HINT, HINT_INTERVAL_MS);
    }

    /**
     * setText moves the switcher to its other view with the in and out animations. The size is set
     * again on that view so it follows the current dimension value, as refresh also does.
     */
    private void switchSearchHint() {
        mTvSearchHint.setText(cpuDataList.get(hintIndex % cpuDataList.size()).getHotWord());
        float textSize = getResources().getDimension(R.dimen.main_search_hint_text_size);
        TextView tv = (TextView) mTvSearchHint.getCurrentView();
        tv.setTextSize(ScreenUtils2.px2dpTruncated(textSize));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result must carry a SelectedCityInfo under the "address" extra. It is saved through
        // CityManager and then published.
        if (REQUEST_CODE_ADDRESS == requestCode && resultCode == Activity.RESULT_OK) {
            SelectedCityInfo addressInfo = (SelectedCityInfo) data.getSerializableExtra("address");
            CityManager.getInstance().addCity(addressInfo);
            // setValue fires the city observer, which shows the name and loads weather for the new
            // city.
            weatherViewModel.selectedCityLiveData.setValue(addressInfo);
        }
    }

    /**
     * Runs the first data load: city and weather, then the feed, then an analytics event.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        loadSelectedCity();
        addNewsFragment();
        UmengEventBuilder.of("show_news_tab").send();
    }

    /**
     * A stored default city is published directly. Without one, the lookup is left to
     * locateCurrentCity on the view model.
     */
    private void loadSelectedCity() {
        SelectedCityInfo selectedCityInfo = CityManager.getInstance().getDefaultCity();
        if (selectedCityInfo != null) {
            weatherViewModel.selectedCityLiveData.setValue(selectedCityInfo);
        } else {
            weatherViewModel.locateCurrentCity();
        }
    }

    /**
     * Adds the feed only when the config flag is on. The instance is kept and reused if this runs
     * again. commitAllowingStateLoss lets the commit go through after state is saved, at the cost
     * of it not being kept across a restore.
     */
    private void addNewsFragment() {
        if (ConfigManager.isFlowInfoEnabled()) {
            if (newsFragment == null) {
                newsFragment = NewsPagerFragment.newInstance(1);
            }
            getChildFragmentManager().beginTransaction().add(R.id.fl_feeds, newsFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Opens search like onSearchClick but sends no analytics.
     */
    @OnClick(R.id.cl_empty)
    public void onEmptyClick() {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }


    @OnClick(R.id.bg_search)
    public void onSearchClick() {
        startActivity(new Intent(getContext(), SearchActivity.class));
        UmengEventBuilder.of("click_search").send();
        EventReporter.trackElementClick(AppSaPage.NEWS_TAB, "点击搜索");
    }


    @OnClick(R.id.cl_weather)
    public void onWeatherClick() {
        UmengEventBuilder.of("click_weather").send();
        startActivity(new Intent(getContext(), WeatherActivity.class));
        EventReporter.trackElementClick(AppSaPage.NEWS_TAB, "点击天气");
    }

    @OnClick(R.id.tv_date)
    public void onDateClick() {
        startActivity(new Intent(getContext(), CalendarActivity.class));
        EventReporter.trackElementClick(AppSaPage.NEWS_TAB, "点击日期");
    }

    /**
     * The cast requires the host activity to be MainActivity; any other host throws
     * ClassCastException.
     */
    @OnClick(R.id.iv_font_setting)
    public void settingFont() {
        ((MainActivity) getActivity()).showFontScale(AppSaPage.NEWS_TAB);
        UmengEventBuilder.of("click_setup_typeface").send();
        EventReporter.trackElementClick(AppSaPage.NEWS_TAB, "点击设置字体");
    }


    /**
     * Prefers subCityName when it is non-empty, else cityName. A city with an empty sub-city shows
     * just its city name. The name is shown after the weather request is started.
     */
    private void updateCity(SelectedCityInfo addressInfo) {
        selectedCity = addressInfo;
        String cityName = TextUtils.isEmpty(addressInfo.subCityName) ? addressInfo.cityName : addressInfo.subCityName;
        weatherViewModel.loadWeather(addressInfo);
        mTvArea.setText(cityName);
    }

    /**
     * A report without a now block leaves both views unchanged. The date comes from the device
     * clock, not from the report, and is refreshed on each report.
     */
    private void updateWeather(WeatherReportInfo weatherInfo) {
        WeatherReportInfo.NowBean nowBean = weatherInfo.now;
        if (nowBean == null) {
            return;
        }
        mTvTemperature.setText(nowBean.temperature + "°");
        mTvDate.setText(new SimpleDateFormat("MM月dd日 EE", Locale.CHINA).format(new Date()));
    }

    /**
     * Reports seconds since the last onResume. The long difference is cast to int before dividing,
     * so 90500 ms gives 90.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (resumeTime > 0) {
            int duration = (int) (System.currentTimeMillis() - resumeTime) / 1000;
            UmengEventBuilder.of("show_news_tab_time").setDuration(duration).send();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        ThemeUtils.setLightStatusBar(getActivity());
        EventReporter.trackPageExposure(AppSaPage.NEWS_TAB);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        hintHandler.removeMessages(MSG_SWITCH_HINT);
    }

    /**
     * Forwards to the feed if it exists, then re-reads the weather and hint size dimensions. The
     * current hint view is null-checked because the switcher has no views until startSearchHint
     * sets the factory.
     */
    @Override
    public void refresh() {
        if (newsFragment != null) {
            newsFragment.refresh();
        }
        float textSize = getResources().getDimension(R.dimen.main_weather_text_size);
        mTvArea.setTextSize(ScreenUtils2.px2dpTruncated(textSize));
        mTvDate.setTextSize(ScreenUtils2.px2dpTruncated(textSize));

        textSize = getResources().getDimension(R.dimen.main_search_hint_text_size);
        TextView tv = (TextView) mTvSearchHint.getCurrentView();
        if (tv != null) {
            tv.setTextSize(ScreenUtils2.px2dpTruncated(textSize));
        }
    }

    /**
     * Delivered on the main thread, which LiveData setValue in loadSelectedCity requires. Only
     * code 8 reloads the city; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCity(EventMessage eventMessage) {
        if (eventMessage.getCode() == 8) {
            loadSelectedCity();
        }
    }
}
