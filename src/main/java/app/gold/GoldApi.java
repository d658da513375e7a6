/*
 * Wraps the gold-coin endpoints. Each static method fills a fresh parameter map and posts it
 * through ApiClient.postWithHostPrefix under the apiPath prefix, handing the raw String response
 * to the caller's callback without parsing it. Every request carries the appUserId read at call
 * time. The two config calls also send appId, channel, the installed version code and a fixed
 * sdkVersionCode, while the rest send only what their endpoint needs. The class holds no state, so
 * the calls may be made in any order.
 */
package app.gold;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import app.base2.ActivityStack;
import app.device.DeviceInfo;
import app.data.model.ApiClient;
import app.data.model.Callback2;

public final class GoldApi {

    /**
     * Prefix passed with every endpoint name below, so changing it moves all six requests.
     */
    public static final String apiPath = "api/";

    /**
     * 获取下次发放金币时间
     *
     * @param configId 当前配置id
     */
    public static void getNextRequestTime(int configId, Callback2<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", ApiClient.getAppUserId());
        map.put("configId", configId);
        ApiClient.postWithHostPrefix(apiPath, "getAppGoldNextRequestTime", map, callback);
    }

    /**
     * 获取金币发放配置
     */
    public static void getConfig(Callback2<String> callback) {
        Application app = ActivityStack.getApplication();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", ApiClient.appId);
        map.put("appUserId", ApiClient.getAppUserId());
        // The version code is sent as a String, while configId and sdkVersionCode stay Integer
        // values in the map.
        map.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
        map.put("channel", ApiClient.channel);
        map.put("sdkVersionCode", 431);
        ApiClient.postWithHostPrefix(apiPath, "getAppGoldConfig", map, callback);
    }

    /**
     * 获取累计金币记录
     */
    public static void getCumulativeRecord(int configId, Callback2<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", ApiClient.getAppUserId());
        map.put("configId", configId);
        ApiClient.postWithHostPrefix(apiPath, "getCumulativeGoldRecord", map, callback);
    }

    /**
     * 获取配置详情
     */
    public static void getConfigDetail(int configId, Callback2<String> callback) {
        Application app = ActivityStack.getApplication();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", ApiClient.appId);
        map.put("appUserId", ApiClient.getAppUserId());
        map.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
        map.put("channel", ApiClient.channel);
        // Same identity fields as getConfig plus configId, so keep the two in step if the shared
        // fields change.
        map.put("sdkVersionCode", 431);
        map.put("configId", configId);
        ApiClient.postWithHostPrefix(apiPath, "getAppGoldConfigDetail", map, callback);
    }

    /**
     * 添加金币
     *
     * @param awardValue       奖励金额
     * @param configId         发放配置id
     * @param notAddJustReport 只上报,不添加奖励的标记
     */
    public static void addGold(int awardValue, int configId, int notAddJustReport, Callback2<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", ApiClient.appId);
        map.put("appUserId", ApiClient.getAppUserId());
        map.put("awardValue", awardValue);
        map.put("configId", configId);
        // Sent as an int flag rather than a boolean and passed through unchanged.
        map.put("notAddJustReport", notAddJustReport);
        ApiClient.postWithHostPrefix(apiPath, "addAppGold", map, callback);
    }

    /**
     * 使用金币记录
     */
    public static void useRecord(int recordId, Callback2<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", ApiClient.appId);
        map.put("appUserId", ApiClient.getAppUserId());
        map.put("recordId", recordId);
        ApiClient.postWithHostPrefix(apiPath, "useGoldRecord", map, callback);
    }
}
