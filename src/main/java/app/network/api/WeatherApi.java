/*
 * Sends weather-related reports to the server. Each method fills the same nine identity keys
 * inline, matching MattingApi.putCommonParams, then adds its own fields and posts under the
 * "weather/" prefix. The caller's Callback2 receives the reply unchanged.
 */
package app.network.api;

import android.app.Application;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.base2.ActivityStack;
import app.device.DeviceInfo;
import app.data.model.Callback2;
import app.data.model.ApiClient;

public class WeatherApi {

    private static final String WEATHER_PATH = "weather/";

    public static void reportWeather(String areaId, String districtName, Callback2<String> callback2) {
        Application app = ActivityStack.getApplication();
        // A null or empty areaId passes through untouched; otherwise every "市" is removed, e.g.
        // "北京市" becomes "北京".
        areaId = TextUtils.isEmpty(areaId) ? areaId : areaId.replace("市", "");
        // The same rule applies to districtName with "区", e.g. "朝阳区" becomes "朝阳", while null
        // stays null.
        districtName = TextUtils.isEmpty(districtName) ? districtName : districtName.replace("区", "");
        Map<String, Object> map = new HashMap<>();
        map.put("appId", ApiClient.appId);
        map.put("appUserId", ApiClient.getAppUserId());
        map.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
        map.put("channel", ApiClient.channel);
        map.put("sdkVersionCode", 431);
        map.put("imei", DeviceInfo.getDeviceId2(app));
        map.put("mac", DeviceInfo.getMacAddress(app));
        map.put("oaid", ApiClient.oaid);
        map.put("os", "android");
        map.put("area", areaId);
        map.put("district", districtName);
        ApiClient.postWithHostPrefix(WEATHER_PATH, "report", map, callback2);
    }

    /**
     * Copies the city names into a JSONArray in list order. An empty list sends an empty array,
     * and a null list throws in the loop before any request is sent.
     */
    public static void reportCities(List<String> cities, Callback2<String> callback2) {
        Application app = ActivityStack.getApplication();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", ApiClient.appId);
        map.put("appUserId", ApiClient.getAppUserId());
        map.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
        map.put("channel", ApiClient.channel);
        map.put("sdkVersionCode", 431);
        map.put("imei", DeviceInfo.getDeviceId2(app));
        map.put("mac", DeviceInfo.getMacAddress(app));
        map.put("oaid", ApiClient.oaid);
        map.put("os", "android");

        JSONArray jsonArray = new JSONArray();
        for (String city : cities) {
            jsonArray.put(city);
        }

        map.put("cities", jsonArray);
        ApiClient.postWithHostPrefix(WEATHER_PATH, "citiesReport", map, callback2);
    }

    /**
     * Sends the date string exactly as given, with no format check, to the "lucky" endpoint.
     */
    public static void reportLucky(String date, Callback2<String> callback2) {
        Application app = ActivityStack.getApplication();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", ApiClient.appId);
        map.put("appUserId", ApiClient.getAppUserId());
        map.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
        map.put("channel", ApiClient.channel);
        map.put("sdkVersionCode", 431);
        map.put("imei", DeviceInfo.getDeviceId2(app));
        map.put("mac", DeviceInfo.getMacAddress(app));
        map.put("oaid", ApiClient.oaid);
        map.put("os", "android");
        map.put("date", date);
        ApiClient.postWithHostPrefix(WEATHER_PATH, "lucky", map, callback2);
    }
}
