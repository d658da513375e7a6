/*
 * Holds weather state in three LiveData fields: the selected city's report, which city is
 * selected, and the in-memory cityWeathers list. On construction it asks WeatherApi about all
 * saved cities in one call and fills that list. locateCurrentCity gets the device location,
 * reverse-geocodes it on the computation scheduler, and publishes either the found city or a
 * Beijing fallback. The first successful loadWeather starts a 30-minute timer that reloads
 * whichever city is selected at each tick, and onCleared disposes it. The callbacks change
 * cityWeathers directly and republish that same list object.
 */
package app.board.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pribeza.board.model.weather.CityWeather;
import com.pribeza.board.model.weather.SelectedCityInfo;
import com.pribeza.board.model.weather.WeatherReportInfo;
import com.pribeza.board.model.weather.WeatherReportList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.data.model.Callback2;
import app.location.CityManager;
import app.location.LocationHelper;
import app.network.api.WeatherApi;
import app.screen.CacheStore;
import app.screen.JsonUtil;
import app.device.Logger;
import app.screen.ToastUtils;
import app.umeng.UmengEventBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 天气数据
 */
public class WeatherViewModel extends AndroidViewModel {

    public static final String LOG_TAG = "WeatherVM";
    public final MutableLiveData<WeatherReportInfo> weatherLiveData = new MutableLiveData<>();
    public final MutableLiveData<SelectedCityInfo> selectedCityLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<CityWeather>> cityWeatherLiveData = new MutableLiveData<>();
    /**
     * This list is published by reference, so each setValue hands observers this same mutable
     * object. addCity refuses to add a city once the list has 5 entries.
     */
    public List<CityWeather> cityWeathers = new ArrayList<>();
    /**
     * 天气定时刷新定时器
     */
    public Disposable refreshTimer;

    public WeatherViewModel(@NonNull Application application) {
        super(application);
        // Starting the saved-city load here means cityWeathers begins filling as soon as the
        // ViewModel exists.
        loadSavedCityWeathers();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The timer exists only after a successful loadWeather, so it may still be null here.
        // Disposing it stops the 30-minute refreshes so they do not outlive the ViewModel.
        if (refreshTimer != null) {
            refreshTimer.dispose();
        }
    }

    /**
     * 加载已存在的城市选择列表
     */
    private void loadSavedCityWeathers() {
        // With no saved cities, no request is made and this path never sets cityWeatherLiveData.
        List<SelectedCityInfo> savedCities = CityManager.getInstance().getCityList();
        if (savedCities != null && !savedCities.isEmpty()) {
            List<String> cities = new ArrayList<>();
            for (SelectedCityInfo city : savedCities) {
                cities.add(city.cityName);
            }
            // All saved city names go out in one request, and the reply's reports are matched back
            // to the cities by name.
            WeatherApi.reportCities(cities, new Callback2<String>() {
                @Override
                public void onSuccess(int code, String result) {
                    WeatherReportList list = JsonUtil.fromJson(result, WeatherReportList.class);
                    if (list != null && list.reportList != null && !list.reportList.isEmpty()) {
                        for (SelectedCityInfo city : savedCities) {
                            // Cities that already have an entry, for example one added by an
                            // earlier loadWeather, are skipped so they are not listed twice.
                            if (containsCity(city)) {
                                continue;
                            }
                            for (WeatherReportList.ReportListBean report : list.reportList) {
                                // A city whose name matches several reports gets one entry for
                                // each matching report.
                                if (city.cityName.equals(report.city)) {
                                    cityWeathers.add(new CityWeather(city, report.now));
                                }
                            }
                        }
                    }
                    // This publishes after any successful call, even one with no reports, so
                    // observers may receive an empty list; onFailure publishes nothing.
                    cityWeatherLiveData.setValue(cityWeathers);
                }

                @Override
                public void onFailure(int code, String result) {
                }
            });
        }
    }

    /**
     * A city counts as present if it is the same object or has the same non-empty cityName.
     * subCityName is not compared, so two districts of one city count as one entry.
     */
    private boolean containsCity(SelectedCityInfo city) {
        for (CityWeather cw : cityWeathers) {
            boolean same = cw.cityInfo == city;
            same = same || (!TextUtils.isEmpty(city.cityName) && city.cityName.equals(cw.cityInfo.cityName));
            if (same) {
                return true;
            }
        }
        return false;
    }

    private void setDefaultCity() {
        selectedCityLiveData.setValue(new SelectedCityInfo("北京", true, true));
    }

    public void selectCity(SelectedCityInfo city) {
        // reset default city
        for (CityWeather cw : cityWeathers) {
            if (cw.cityInfo.isDefault) {
                cw.cityInfo.isDefault = false;
            }
        }
        city.isDefault = true;
        CityManager.getInstance().saveCities();
        cityWeatherLiveData.setValue(cityWeathers);
        selectedCityLiveData.setValue(city);
    }

    public void addCity(SelectedCityInfo city) {
        // The limit counts weather entries, not saved cities. For example, with 5 entries a sixth
        // city is refused with a toast before anything is saved.
        if (cityWeathers.size() >= 5) {
            ToastUtils.showToast("最多只能添加5个城市");
            return;
        }
        // Only one my-location entry is kept; a second one is dropped without a message.
        for (CityWeather cw : cityWeathers) {
            if (cw.cityInfo.isMyLocation && city.isMyLocation) {
                return;
            }
        }
        // Weather is fetched only when CityManager.addCity returns true.
        boolean added = CityManager.getInstance().addCity(city);
        if (added) {
            addWeatherForCity(city);
        }
    }

    /**
     * 定位城市
     */
    @SuppressLint("CheckResult")
    public void locateCurrentCity() {
        Observable.create(new ObservableOnSubscribe<Location>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Location> emitter) throws Exception {
                // No subscribeOn is set, so requestLocation runs on the thread that calls
                // locateCurrentCity. A null location becomes an error, and the error consumer then
                // applies the fallback city.
                Location location = LocationHelper.getInstance().requestLocation();
                if (location == null) {
                    emitter.onError(new Throwable("Get Address Failed!"));
                } else {
                    emitter.onNext(location);
                    emitter.onComplete();
                }
            }
        })
                .observeOn(Schedulers.computation())
                .map(new Function<Location, Address>() {
                    @Override
                    public Address apply(@io.reactivex.annotations.NonNull Location location) throws Exception {
                        // In RxJava 2, map turns a null result into a NullPointerException, which
                        // goes to the error consumer and ends in the fallback city.
                        return LocationHelper.getInstance().reverseGeocode(location);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Address>() {
                    @Override
                    public void accept(Address address) throws Exception {
                        if (address != null) {
                            // The located city is published as the selection, but it is added to
                            // cityWeathers only once its weather loads through loadWeather.
                            SelectedCityInfo city = new SelectedCityInfo(address.getLocality(),
                                    address.getSubLocality(), address.getFeatureName(), true, true);
                            selectedCityLiveData.setValue(city);
                            UmengEventBuilder.of("locate_success").send();
                        } else {
                            setDefaultCity();
                            UmengEventBuilder.of("locate_fail").send();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(LOG_TAG, throwable);
                        setDefaultCity();
                        UmengEventBuilder.of("locate_fail").send();
                    }
                });
    }

    public void refreshSelectedCity() {
        // Does nothing until a city is selected. Because the timer calls this, each tick reloads
        // the city selected at that moment, not the one that started the timer.
        if (selectedCityLiveData.getValue() != null) {
            loadWeather(selectedCityLiveData.getValue());
        }
    }

    public void loadWeather(SelectedCityInfo city) {
        WeatherApi.reportWeather(city.cityName, city.subCityName, new Callback2<String>() {
            @Override
            public void onSuccess(int code, String result) {
                WeatherReportInfo info = JsonUtil.fromJson(result, WeatherReportInfo.class);
                // A parse that fails or a failed call sets weatherLiveData to null instead of
                // keeping the old report.
                if (info != null) {
                    weatherLiveData.setValue(info);
                    CacheStore sp = CacheStore.getStore("weather_cache");
                    // The raw JSON is cached under one fixed key, so each successful load
                    // overwrites the previous city's report.
                    sp.saveString("sp_key_default_city_weather", result);
                    if (!containsCity(city)) {
                        // The my-location entry goes first and other cities are appended; for
                        // example, [A, B] plus a located city L becomes [L, A, B].
                        if (city.isMyLocation) {
                            cityWeathers.add(0, new CityWeather(city, info.now));
                        } else {
                            cityWeathers.add(new CityWeather(city, info.now));
                        }
                        cityWeatherLiveData.setValue(cityWeathers);
                    }
                    // This runs after every success, but the interval starts only once, because
                    // startTimer returns early when refreshTimer is already set.
                    startTimer();
                } else {
                    weatherLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(int code, String result) {
                weatherLiveData.setValue(null);
            }
        });
    }

    private void startTimer() {
        if (refreshTimer != null) {
            return;
        }
        // The first tick comes after 30 minutes and then every 30 minutes. Observable.interval
        // emits on the computation scheduler by default, so refreshSelectedCity runs off the main
        // thread.
        refreshTimer = Observable.interval(30, 30, TimeUnit.MINUTES)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        refreshSelectedCity();
                    }
                });
    }

    public void addWeatherForCity(SelectedCityInfo city) {
        WeatherApi.reportWeather(city.cityName, city.subCityName, new Callback2<String>() {
            @Override
            public void onSuccess(int code, String result) {
                WeatherReportInfo info = JsonUtil.fromJson(result, WeatherReportInfo.class);
                // This check is stricter than in loadWeather: a report with no now block, or with
                // an empty weather_code, shows the unsupported-area toast and is not added.
                if (info != null && info.now != null && !TextUtils.isEmpty(info.now.weather_code)) {
                    cityWeathers.add(new CityWeather(city, info.now));
                    cityWeatherLiveData.setValue(cityWeathers);
                } else {
                    ToastUtils.showToast("暂不支持查看该地区天气");
                }
            }

            @Override
            public void onFailure(int code, String result) {

            }
        });
    }

    public boolean removeCity(CityWeather cw) {
        // The saved list is updated before the in-memory removal, and the return value reports
        // only the in-memory removal. cityWeatherLiveData is not republished here.
        CityManager.getInstance().removeCity(cw.cityInfo);
        return cityWeathers.remove(cw);
    }
}
