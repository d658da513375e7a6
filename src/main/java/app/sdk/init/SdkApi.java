/*
 * Static wrappers that forward server requests to ApiClient and turn its Callback2 results into
 * this class's own callback interfaces. requestConfig passes code and message through unchanged,
 * while fetchServerTime parses the JSON body for a positive serverTime before reporting success.
 * In both, a null callback is skipped, so callers may pass null to ignore the result.
 * isConfigEnabled delegates to AppInfo, and getVersionCode returns a fixed number.
 */
package app.sdk.init;

import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.lifecycle.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK核心API类
 */
public class SdkApi {

    public static boolean isConfigEnabled() {
        // Checked anew on each call, so the answer can change once the first day has passed.
        return AppInfo.isWithinFirstDay();
    }

    public static void requestConfig(String adId, String deviceCode, final ResultCallback callback) {
        ApiClient.awardCostByMetric(adId, deviceCode, new Callback2<String>() {
            @Override
            public void onSuccess(int code, String message) {
                if (callback != null) {
                    callback.onResult(code, message);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 获取服务器时间
     * @param callback 服务器时间回调
     */
    public static void fetchServerTime(final ServerTimeCallback callback) {
        ApiClient.fetchServerTime(new Callback2<String>() {
            @Override
            public void onSuccess(int code, String message) {
                // A missing key makes optInt yield 0, and malformed JSON is caught with serverTime
                // left at 0; both end in onFailure(-999, "no serverTime") below.
                long serverTime = 0;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    int serverTimeInt = jsonObject.optInt("serverTime");
                    serverTime = serverTimeInt;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    // Zero or less counts as failure, e.g. {"serverTime":0} reaches onFailure
                    // rather than onServerTime.
                    if (serverTime > 0) {
                        callback.onServerTime(serverTime);
                    } else {
                        callback.onFailure(-999, "no serverTime");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 结果回调接口
     */
    public interface ResultCallback {
        void onFailure(int code, String message);
        void onResult(int code, String message);
    }

    /**
     * 服务器时间回调接口
     */
    public interface ServerTimeCallback {
        void onFailure(int code, String message);
        void onServerTime(long serverTime);
    }

    public static void init() {
        
    }

    public static int getVersionCode() {
        // Fixed value; initSensors passes it to SensorsTracker as the version code.
        return 431;
    }

    public static void sendRequest(String type, String param1, String param2, String param3, Callback2<String> callback2) {
        // The first argument is always empty, and callback2 goes to ApiClient as is, without the
        // null check used above.
        ApiClient.submitFeedback("", type, param1, param2, param3, callback2);
    }

}
