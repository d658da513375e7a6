/*
 * Keeps the user's chosen weather cities in memory and mirrors them to the weather_cache store as
 * JSON. The shared instance loads the saved list once, on the first getInstance call. addCity and
 * removeCity change cityList and then rewrite the store, and saveCities leaves out the
 * device-location entry. getCityList hands out the live list, so edits made through it are not
 * stored until the next saveCities call.
 */
package app.location;

import android.text.TextUtils;

import com.pribeza.board.model.weather.HotCity;
import com.pribeza.board.model.weather.SelectedCityInfo;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import app.screen.CacheStore;
import app.screen.JsonUtil;
import app.device.Logger;

public class CityManager {

    public static final int MAX_CITY_COUNT = 5;
    public static final String TAG = "CityManager";
    public static CityManager instance;
    public List<SelectedCityInfo> cityList;

    public CityManager() {
        String cityListStr = CacheStore.getStore("weather_cache").getString("sp_key_city_list");
        Logger.log(TAG, "cityListStr = " + cityListStr);
        if (!TextUtils.isEmpty(cityListStr)) {
            // A missing or empty stored string starts an empty list; otherwise the JSON is read
            // back as SelectedCityInfo objects.
            cityList = JsonUtil.fromJson(cityListStr, new TypeToken<List<SelectedCityInfo>>() {
            });
        } else {
            cityList = new ArrayList<>();
        }
    }

    public static synchronized CityManager getInstance() {
        if (instance == null) {
            instance = new CityManager();
        }
        return instance;
    }

    public static List<HotCity> getHotCities() {
        List<HotCity> hotCities = new ArrayList<>();
        // The first entry is built with a separate constructor taking 0 and a current-city label;
        // the rest are fixed city names.
        HotCity currentCity = new HotCity(0, "当前城市");
        hotCities.add(currentCity);
        hotCities.add(new HotCity("北京"));
        hotCities.add(new HotCity("上海"));
        hotCities.add(new HotCity("广州"));
        hotCities.add(new HotCity("深圳"));
        hotCities.add(new HotCity("天津"));
        hotCities.add(new HotCity("武汉"));
        hotCities.add(new HotCity("沈阳"));
        hotCities.add(new HotCity("重庆"));
        hotCities.add(new HotCity("杭州"));
        hotCities.add(new HotCity("南京"));
        hotCities.add(new HotCity("西安"));
        return hotCities;
    }

    public SelectedCityInfo getDefaultCity() {
        // Returns the first city flagged isDefault, or null when none is.
        for (SelectedCityInfo city : cityList) {
            if (city.isDefault) {
                return city;
            }
        }
        return null;
    }

    public List<SelectedCityInfo> getCityList() {
        return cityList;
    }

    public void saveCities() {
        // 定位城市不保存
        List<SelectedCityInfo> temp = new ArrayList<>(cityList);
        SelectedCityInfo myLocationCity = null;
        // Only the first entry flagged isMyLocation is dropped, and only from the copy, so
        // cityList still holds it in memory.
        for (SelectedCityInfo city : temp) {
            if (city.isMyLocation) {
                myLocationCity = city;
                break;
            }
        }
        temp.remove(myLocationCity);
        String cityListStr = JsonUtil.toJson(temp).toString();
        Logger.log(TAG, "cityListStr = " + cityListStr);
        CacheStore.getStore("weather_cache").putString("sp_key_city_list", cityListStr);
    }

    public boolean addCity(SelectedCityInfo city) {
        if (city == null) {
            return false;
        }
        boolean exist = false;
        for (SelectedCityInfo c : cityList) {
            // A duplicate has the same non-empty cityName and either both subCityNames empty or
            // both equal. For example, an existing (Wuhan, "") blocks adding (Wuhan, null), but
            // (Wuhan, Hongshan) is accepted.
            if (!TextUtils.isEmpty(c.cityName) && c.cityName.equals(city.cityName) &&
                    ((TextUtils.isEmpty(c.subCityName) && TextUtils.isEmpty(city.subCityName))
                            || (!TextUtils.isEmpty(c.subCityName) && c.subCityName.equals(city.subCityName)))) {
                exist = true;
            }
        }
        if (exist) {
            return false;
        }
        cityList.add(city);
        saveCities();
        return true;
    }

    public boolean removeCity(SelectedCityInfo city) {
        // Matching follows List.remove, so it depends on SelectedCityInfo's equals; the store is
        // rewritten only when something was removed.
        boolean remove = cityList.remove(city);
        if (remove) {
            saveCities();
        }
        return remove;
    }
}
