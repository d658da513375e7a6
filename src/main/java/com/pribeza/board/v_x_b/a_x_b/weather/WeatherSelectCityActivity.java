/*
 * Lets the user pick a city and hands it back to the launching screen as a SelectedCityInfo under
 * EXTRA_ADDRESS with RESULT_OK. A city comes from a hot-city grid, from a search list filled from
 * cityDao as the user types, or from a device location lookup started by the grid's type 0 entry.
 * Every choice ends in returnResult, which records the selection before calling finish. The
 * overridden finish, also reached by back presses and the toolbar icon, refuses to close while
 * from is 101 and nothing has been chosen.
 */
package com.pribeza.board.v_x_b.a_x_b.weather;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;
import com.pribeza.board.db.CityDateBase;
import com.pribeza.board.model.weather.ChinaCity;
import com.pribeza.board.model.weather.HotCity;
import com.pribeza.board.model.weather.SelectedCityInfo;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import app.board.adapter.HotCityAdapter;
import app.board.adapter.SearchedCityAdapter;
import app.city.config.CityDao;
import app.location.CityManager;
import app.location.LocationHelper;
import app.umeng.UmengEventBuilder;
import app.screen.ToastUtils;
import app.device.Logger;
import app.common.ui.base.adapter.BaseListener;
import app.ui.base.BaseActivity2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WeatherSelectCityActivity extends BaseActivity2 implements TextWatcher {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_ADDRESS = "address";
    /**
     * Caller's code from EXTRA_FROM, 0 when absent; 101 makes a selection mandatory in finish and
     * is passed to every SelectedCityInfo as a boolean.
     */
    public int from;
    @BindView(R.id.tool_bar)
    public CommonHeaderView mToolBar;
    @BindView(R.id.iv_delete)
    public ImageView mIvDelete;
    @BindView(R.id.et_input)
    public EditText mEtInput;
    @BindView(R.id.tv_hot_city_or_result)
    public TextView mTvHotCityOrResult;
    @BindView(R.id.rv_hot_city)
    public RecyclerView mRvHotCity;
    @BindView(R.id.rv_search_result)
    public RecyclerView mRvSearchResult;
    @BindView(R.id.tv_no_match_city)
    public TextView mTvNoMatchCity;
    public CityDao cityDao;
    public HotCityAdapter hotCityAdapter;
    public SearchedCityAdapter searchResultAdapter;
    /**
     * Filled in place by afterTextChanged, which then notifies searchResultAdapter; the final
     * reference is the list the adapter was built with.
     */
    public final List<ChinaCity> searchResults = new ArrayList<ChinaCity>();
    /**
     * Written on the io thread when the location subscription starts and read on the main thread
     * to log how long locating took.
     */
    public long locateStartTime;
    /**
     * Stays null until returnResult runs; finish reads it to decide whether a from code of 101 may
     * close the screen.
     */
    public SelectedCityInfo selectedCityInfo;

    /**
     * Starts the picker for a result; the caller gets RESULT_OK with EXTRA_ADDRESS only when a
     * city was chosen.
     */
    public static void launchFromActivity(Activity activity, int from, int requestCode) {
        Intent intent = new Intent(activity, WeatherSelectCityActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivityForResult(intent, requestCode);

        onEvent(from);
    }

    public static void launchFromFragment(Fragment fragment, int from, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), WeatherSelectCityActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        fragment.startActivityForResult(intent, requestCode);

        onEvent(from);
    }

    private static void onEvent(int from) {
        UmengEventBuilder.of("show_choose_city_page")
                .addParam("from", String.valueOf(from))
                .send();
    }

    /**
     * Location request and reverse geocoding run on an io thread and the address arrives on the
     * main thread; a null location or any exception from either step reaches the error consumer,
     * which toasts and logs locate_fail.
     */
    private void locateCity() {
        Disposable locationDisposable = Observable.create(new ObservableOnSubscribe<Location>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Location> emitter) throws Exception {
                // Timed inside subscribe, so the logged duration starts when work begins on the io
                // thread, not when the chain is built.
                locateStartTime = System.currentTimeMillis();
                Location location = LocationHelper.getInstance().requestLocation();
                if (location == null) {
                    emitter.onError(new Throwable("Get Address Failed!"));
                } else {
                    emitter.onNext(location);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .map(new Function<Location, Address>() {
                    @Override
                    public Address apply(@NonNull Location location) throws Exception {
                        return LocationHelper.getInstance().reverseGeocode(location);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Address>() {
                        @Override
                        public void accept(Address address) throws Exception {
                            Logger.d(TAG, "Locate take time = " + (System.currentTimeMillis() - locateStartTime));
                            if (address != null) {
                                // Unlike the hot-city and search paths, this one fills the third
                                // text field with the feature name and passes true as the fourth
                                // argument.
                                SelectedCityInfo info = new SelectedCityInfo(address.getLocality(), address.getSubLocality(), address.getFeatureName(),
                                        true, from == 101);
                                returnResult(info);
                                UmengEventBuilder.of("locate_success").send();
                            } else {
                                ToastUtils.showToast("定位失败，请重试");
                                UmengEventBuilder.of("locate_fail").send();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            Logger.d(TAG, e);
                            ToastUtils.showToast("定位失败，请重试");
                            UmengEventBuilder.of("locate_fail").send();
                        }
                    });

        addDisposable(locationDisposable);
    }

    /**
     * Asks for fine location through RxPermissions and calls locateCity from the result callback.
     */
    private void requestLocationPermission() {
        // Locating is attempted whether or not the permission was granted
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe
                        (new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                locateCity();
                            }
                        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_select_city;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        from = getIntent().getIntExtra(EXTRA_FROM, 0);

        // The left icon goes through the overridden finish, so the from == 101 guard also blocks
        // leaving by the toolbar.
        mToolBar.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                finish();
            }
        });

        // queryCities uses this DAO synchronously on the main thread for every edit of the input.
        cityDao = CityDateBase.getInstance().getCityDao();
        mEtInput.addTextChangedListener(this);

        mTvHotCityOrResult.setText(R.string.w_hot_city);
        mRvHotCity.setLayoutManager(new GridLayoutManager(this, 3));
        mRvHotCity.setAdapter(hotCityAdapter = new HotCityAdapter(this, CityManager.getHotCities()));
        hotCityAdapter.setOnItemClickListener(new BaseListener<HotCity>() {
            @Override
            public void onItemClicked(int position, HotCity data) {
                // A type 0 item returns no city directly: it starts the permission request, and
                // locateCity returns the result later or toasts on failure.
                if (data.type == 0) {//定位
                    requestPermissionFor(WeatherSelectCityActivity.this);
                    UmengEventBuilder.of("click_locate_city").send();
                } else {//热门城市
                    // Other items return only their name, with false as the second argument.
                    SelectedCityInfo cityInfo = new SelectedCityInfo(data.name, false, from == 101);
                    returnResult(cityInfo);
                    UmengEventBuilder.of("click_hot_city").send();
                }
            }
        });

        mRvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchResult.setAdapter(searchResultAdapter = new SearchedCityAdapter(this, searchResults));
        searchResultAdapter.setOnItemClickListener(new BaseListener<ChinaCity>() {
            @Override
            public void onItemClicked(int position, ChinaCity data) {
                // Search results carry both city and area name, with null for the third text field
                // and false as the fourth argument.
                SelectedCityInfo info = new SelectedCityInfo(data.cityName, data.areaName, null,
                        false, from == 101);
                returnResult(info);
                UmengEventBuilder.of("click_searched_city").send();
            }
        });
    }

    public static void requestPermissionFor(WeatherSelectCityActivity activity) {
        activity.requestLocationPermission();
    }

    @Override
    public View getTitleBarView() {
        return mToolBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Empty input, including after the delete icon clears it, switches back to the hot-city
        // grid and hides both search views.
        if (TextUtils.isEmpty(text)) {
            mIvDelete.setVisibility(View.INVISIBLE);
            mTvHotCityOrResult.setText(R.string.w_hot_city);
            mRvHotCity.setVisibility(View.VISIBLE);
            mRvSearchResult.setVisibility(View.INVISIBLE);
            mTvNoMatchCity.setVisibility(View.INVISIBLE);
        } else {
            mIvDelete.setVisibility(View.VISIBLE);
            mTvHotCityOrResult.setText(R.string.w_search_result);
            mRvHotCity.setVisibility(View.INVISIBLE);

            // For input "hai" this queries city names with "%hai%" and "hai%", falling back to
            // area names if nothing matches.
            List<ChinaCity> matched = queryCities(text);
            if (matched != null && !matched.isEmpty()) {
                searchResults.clear();
                searchResults.addAll(matched);
                searchResultAdapter.notifyDataSetChanged();
                mRvSearchResult.setVisibility(View.VISIBLE);
                mTvNoMatchCity.setVisibility(View.INVISIBLE);
            } else {
                mRvSearchResult.setVisibility(View.INVISIBLE);
                mTvNoMatchCity.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a contains pattern and a prefix pattern from the raw text; the area-name query runs
     * only when the city-name query returns null or empty, and its result may itself be null or
     * empty.
     */
    private List<ChinaCity> queryCities(String text) {
        List<ChinaCity> chinaCities = cityDao.findByCityName("%" + text + "%", text + "%");
        if (chinaCities == null || chinaCities.isEmpty()) {
            chinaCities = cityDao.findByAreaName("%" + text + "%", text + "%");
        }
        return chinaCities;
    }

    /**
     * The selection is stored before finish is called; otherwise the finish guard would refuse to
     * close when from is 101 and the chosen city would never be returned.
     */
    private void returnResult(SelectedCityInfo cityInfo) {
        selectedCityInfo = cityInfo;
        Intent data = new Intent();
        data.putExtra(EXTRA_ADDRESS, cityInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * When from is 101 and no city is chosen it toasts and returns without closing; otherwise it
     * closes, with the platform's default canceled result if setResult was never called.
     */
    @Override
    public void finish() {
        if (selectedCityInfo == null && from == 101) {
            ToastUtils.showToast("请至少选择一个城市");
            return;
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through finish instead of the default handler, so the from == 101
        // guard applies.
        finish();
    }

    @OnClick(R.id.iv_delete)
    public void onClick() {
        // Clearing the text fires afterTextChanged with an empty string, which restores the
        // hot-city view.
        mEtInput.getText().clear();
    }
}
