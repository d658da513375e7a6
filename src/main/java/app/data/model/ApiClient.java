package app.data.model;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.base2.ActivityStack;
import app.device.AdConstants;
import app.device.DeviceInfo;
import app.device.KeyLookup;
import app.device.NetworkUtils;
import app.device.SpHelper;
import app.lifecycle.AdConfigHelper;
import app.lifecycle.ConfigLoader;
import app.lifecycle.LocationTracker;
import tosdk.userinfo.UserInfoManager;
import app.sdk.init.ChannelManager;
import app.statement.AppStatementHelper;

import com.to.base.common.MachineUtils;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    public static final int CHANNEL_TYPE_ONE = 1;
    public static final int CHANNEL_TYPE_TWO = 2;
    public static final int CHANNEL_TYPE_THREE = 3;
    public static final String apiSuffix = KeyLookup.lookup("");
    public static final String hostForTypeOne = KeyLookup.lookup("");
    public static final String hostForTypeTwo = KeyLookup.lookup("");
    public static final String hostDefault = KeyLookup.lookup("");
    public static final String secondaryForTypeOne = KeyLookup.lookup("");
    public static final String secondaryDefault = KeyLookup.lookup("");
    public static String hostPrefix;
    public static String baseUrl;
    public static String channel;
    public static String appId;
    public static String appUserId;
    public static boolean initStarted;
    public static int channelType;
    public static LinkedList<ApiClient2.RequestTask> pendingRequests = new LinkedList<>();
    public static String oaid;
    public static String secondaryHost;

    public static void fetchJsonParam(String appId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        ApiClient2.enqueuePost(baseUrl, "getJsonParam", params, callback);
    }

    public static void queryWithdrawDetails(String orderId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postRequest(baseUrl, "getPayWithdrawDetails", params, callback);
    }

    public static void fetchOldClientConfig(String abTest, Callback2 callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("channel", channel);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("sdkVersionCode", 431);
        if (!TextUtils.isEmpty(abTest)) {
            params.put("abTest", abTest);
        }
        postRequest(baseUrl, "getPayOldClientConfig", params, callback);
    }

    public static void fetchSysUserInfo(Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(baseUrl, "getSysUserInfo", params, callback);
    }

    public static boolean isUsingDefaultHost() {
        return hostDefault.equals(baseUrl);
    }

    public static void fetchPayPlanScene(Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        ApiClient2.enqueuePost(baseUrl, "getPayPlanScene", params, callback);
    }

    public static void listWithdrawConfigs(String appId, String sysUserId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("sysUserId", sysUserId);
        params.put("typeValue", 3);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "listPayWithdrawConfigList", params, callback);
    }

    public static void fetchAppConfigInfo(Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("sdkVersionCode", 431);
        params.put("channel", channel);
        params.put("appUserId", getAppUserId());
        ApiClient2.enqueuePost(baseUrl, "getPayAppConfigInfo", params, callback);
    }

    public static void fetchRedPacketInfo(Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(baseUrl, "getUserRedPacketInfo", params, callback);
    }

    public static boolean setInitInProgress(boolean inProgress) {
        initStarted = inProgress;
        return inProgress;
    }

    public static String getAppUserId() {
        if (TextUtils.isEmpty(appUserId)) {
            SpHelper sp = SpHelper.getInstance("sp_name_sdk");
            appUserId = sp.getString("sp_key_app_user_id");
            if (TextUtils.isEmpty(appUserId)) {
                String androidId = DeviceInfo.getAndroidId(ActivityStack.getApplication());
                if (!"".equals(androidId)) {
                    appUserId = androidId;
                }
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = oaid;
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = DeviceInfo.getMacAddress(ActivityStack.getApplication());
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = UUID.randomUUID().toString();
            }
            sp.putString("sp_key_app_user_id", appUserId);
        }
        return appUserId;
    }

    public static void fetchAdsRedpacketConfig(Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "getAdsRedpacketConfig", params, callback);
    }

    public static void fetchServerTime(Callback2 callback) {
        ApiClient2.enqueuePost(baseUrl, "getServerTime", null, callback);
    }

    public static void fetchDrawConfig(Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(baseUrl, "draw/getConfig", params, callback);
    }

    public static void fetchUserActiveValue(String sysUserId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        params.put("sysUserId", sysUserId);
        postRequest(baseUrl, "getUserActiveValue", params, callback);
    }

    public static void fetchWithdrawConfigList(String appId, String sysUserId, Callback2<String> callback) {
        fetchWithdrawConfigListOfType(appId, sysUserId, 1, callback);
    }

    /**
     * 获取提现小组件配置
     */
    public static void fetchWithdrawWidgetsConfig(String sysUserId, Callback2<String> callback) {
        Application application = ActivityStack.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(application)));
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        params.put("sysUserId", sysUserId);
        params.put("typeValue", 1);
        postRequest(baseUrl, "getWithdrawWidgetsConfig", params, callback);
    }

    public static LinkedList getPendingRequests() {
        return pendingRequests;
    }

    public static void updateCheckIn(Callback2<String> callback) {
        if (isUsingDefaultHost()) {
            if (callback != null) {
                callback.onFailure(-1, "正式环境不允许调用!");
            }
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("appUserId", getAppUserId());
            postRequest(baseUrl, "doUpdateCheckIn", params, callback);
        }
    }

    public static void initialize(String appId, int channelType, String channel) {
        ApiClient.appId = appId;
        ApiClient.channel = channel;
        ApiClient.channelType = channelType;
        switch (channelType) {
            case CHANNEL_TYPE_ONE:
                hostPrefix = hostForTypeOne;
                secondaryHost = secondaryForTypeOne;
                break;
            case CHANNEL_TYPE_TWO:
                hostPrefix = hostForTypeTwo;
                secondaryHost = secondaryDefault;
                break;
            case CHANNEL_TYPE_THREE:
            default:
                hostPrefix = hostDefault;
                secondaryHost = secondaryDefault;
                break;
        }
        Application application = ActivityStack.getApplication();
        String server = ServerSetting.getBaseUrl(application);
        if (!TextUtils.isEmpty(server)) {
            hostPrefix = server;
            ApiClient2.setResponseKeys(ServerSetting.getResponseKey(application), ServerSetting.getResponseIv(application));
        }
        baseUrl = hostPrefix + apiSuffix;
        applyDefaultHttpsSettings();
    }

    public static void fetchCommonUserGold(Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "getCommonUserGold", params, callback);
    }

    public static void fetchAgreementConfig(Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "getAgreementConfig", params, callback);
    }

    public static void postRequest(String baseUrl, String funcPath, Map<String, Object> params, Callback2<String> callback) {
        sendOrQueueRequest(baseUrl, funcPath, true, params, callback);
    }

    public static void fetchInitInfo(String appId, String sysUserId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("deviceId", getAppUserId());
        params.put("sysUserId", sysUserId);
        ApiClient2.enqueuePost(baseUrl, "getInitInfo", params, callback);
    }

    public static void fetchCommonUserNum(String numType, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        params.put("numType", numType);
        postRequest(baseUrl, "getCommonUserNum", params, callback);
    }

    public static void setCommonUserConfig(String configType, String configValue, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("channel", channel);
        try {
            JSONObject encryptContent = new JSONObject();
            encryptContent.put("appUserId", getAppUserId());
            encryptContent.put("configType", configType);
            encryptContent.put("config", configValue);
            encryptContent.put("timestamp", System.currentTimeMillis());
            String encrypted = CryptoUtils.encrypt(encryptContent.toString(), "", "");
            params.put("encryptStr", encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "setCommonUserConfig", params, callback);
    }

    public static void fetchExitAdConfig(Callback2<String> callback) {
        Application application = ActivityStack.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(application)));
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "getExitAdConfig", params, callback);
    }

    public static void fetchListPayCostConfig(Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "getListPayCostConfig", params, callback);
    }

    public static void deleteBindUser(Callback2<String> callback) {
        if (isUsingDefaultHost()) {
            if (callback != null) {
                callback.onFailure(-1, "正式环境不允许调用!");
            }
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("appUserId", getAppUserId());
            postRequest(baseUrl, "doDelBindUser", params, callback);
        }
    }

    public static void handleCommonUserGold(int value, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("channel", channel);
        try {
            JSONObject encryptContent = new JSONObject();
            encryptContent.put("appUserId", getAppUserId());
            encryptContent.put("gold", value);
            encryptContent.put("timestamp", System.currentTimeMillis());
            String encrypted = CryptoUtils.encrypt(encryptContent.toString(), "", "");
            params.put("encryptStr", encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "handleCommonUserGold", params, callback);
    }

    public static void fetchWithdrawConfigListOfType(String appId, String sysUserId, int typeValue, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("sysUserId", sysUserId);
        params.put("typeValue", typeValue);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "getWithdrawConfigList", params, callback);
    }

    public static void setOaid(String oaid) {
        ApiClient.oaid = oaid;
    }

    public static void checkInWithId(String appId, String sysUserId, String awardValue, String id, int typeValue, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("awardValue", awardValue);
        params.put("sysUserId", sysUserId);
        params.put("id", id);
        params.put("typeValue", typeValue);
        postRequest(baseUrl, "doCheckIn", params, callback);
    }

    public static void fetchCpaConfig(String amount, String sysUserId, String id, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("id", id);
        params.put("sysUserId", sysUserId);
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "getCpaConfig", params, callback);
    }

    public static void postWithHostPrefix(String url, String funcPath, Map<String, Object> params, Callback2<String> callback) {
        postRequest(hostPrefix + url, funcPath, params, callback);
    }

    public static void fetchPrizeConfig(int activityId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        postRequest(baseUrl, "draw/getPrizeConfig", params, callback);
    }

    // Requests are held back until the server has issued a traceId
    public static void sendOrQueueRequest(String baseUrl, String endpoint, boolean zipRequired, Map<String, Object> params, Callback2<String> callback) {
        if (TextUtils.isEmpty(ApiClient2.traceId)) {
            pendingRequests.add(new ApiClient2.RequestTask(baseUrl + endpoint, endpoint, params, zipRequired, callback));
            if (AppStatementHelper.enabled) {
                registerUser(null);
            }
        } else {
            ApiClient2.enqueuePost(baseUrl, endpoint, zipRequired, params, callback);
        }
    }

    public static void fetchRedPacketConfigList(String appId, String sysUserId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("sysUserId", sysUserId);
        params.put("typeValue", 2);
        params.put("appUserId", getAppUserId());
        postRequest(baseUrl, "getRedPacketConfigList", params, callback);
    }

    public static <T> RequestAggregator combineTasks(Request2<T>... tasks) {
        return new RequestAggregator<>(tasks);
    }

    public static void applyWithdraw(String appId, String gvalue, String id, String inValue, String sysUserId, String wid, int grade, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("gvalue", gvalue);
        params.put("id", id);
        params.put("inValue", inValue);
        params.put("sysUserId", sysUserId);
        params.put("wid", wid);
        params.put("sdkVersionCode", 431);
        if (grade >= 0) {
            params.put("grade", grade);
        }
        postRequest(baseUrl, "doWithdrawApply", params, callback);
    }

    public static void bindUser(String appId, String originGoldValue, String wechatHeadImgurl, String wechatNickname, String wechatOpenId, String wechatUnionId, int sex, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("originGoldValue", originGoldValue);
        params.put("wechatHeadImgurl", wechatHeadImgurl);
        params.put("wechatNickname", wechatNickname);
        params.put("wechatOpenId", wechatOpenId);
        params.put("wechatUnionId", wechatUnionId);
        params.put("sex", sex);
        postRequest(baseUrl, "doBindingUser", params, callback);
    }

    public static void fetchWithdrawList(String appId, String sysUserId, int current, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("sysUserId", sysUserId);
        params.put("current", current);
        params.put("appUserId", getAppUserId());
        postRequest(baseUrl, "getWithdrawList", params, callback);
    }

    public static void fetchExternalAdConfig(Callback2<String> callback) {
        fetchExternalAdConfigForTest(null, callback);
    }

    public static void fetchExternalAdConfigForTest(String abTest, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(abTest)) {
            params.put("abTest", abTest);
        }
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "getExternalAdConfig", params, callback);
    }

    public static HttpResponse2 fetchCosSign() {
        if (TextUtils.isEmpty(ApiClient2.traceId)) {
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        return ApiClient2.postWithLogId(baseUrl, "getCosSign", params);
    }

    public static void fetchCommonUserConfig(String configType, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        params.put("configType", configType);
        postRequest(baseUrl, "getCommonUserConfig", params, callback);
    }

    public static void registerUser(final Callback2<String> userCallback) {
        if (!initStarted) {
            ApiClient.setInitInProgress(true);
            Map<String, Object> params = new HashMap<>();
            Context context = ActivityStack.getApplication();
            params.put("appId", appId);
            params.put("channel", channel);
            params.put("oaid", oaid);
            params.put("androidID", DeviceInfo.getAndroidId(context));
            params.put("mac", DeviceInfo.getMacAddress(context));
            params.put("appUserId", getAppUserId());
            params.put("appPackageName", context.getPackageName());
            params.put("imei", DeviceInfo.getDeviceId2(context));
            params.put("systemVersion", DeviceInfo.getOsVersion());
            params.put("phoneBrand", Build.BRAND);
            params.put("phoneModel", Build.MODEL);
            params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(context)));
            params.put("sdkVersionCode", 431);
            ApiClient2.enqueuePost(baseUrl, "doCommonUserInfo", false, params, new Callback2<String>() {
                @Override
                public void onFailure(int code, String message) {
                    setInitInProgress(false);
                    if (userCallback != null) {
                        userCallback.onFailure(code, message);
                    }
                }

                @Override
                public void onSuccess(int code, String response) {
                    setInitInProgress(false);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        ApiClient2.traceId = jsonObj.optString("traceId");
                        boolean isMatched = jsonObj.optBoolean("isMatched");
                        String channel = jsonObj.optString("channel");
                        String adPlatform = jsonObj.optString("adPlatform");
                        String adChannel = jsonObj.optString("adChannel");
                        String unionSite = jsonObj.optString("unionSite");
                        ChannelManager.saveChannelInfo(channel, adChannel, adPlatform, unionSite);
                        AdConfigHelper.getInstance().refreshAdConfig(isMatched);
                        if (!TextUtils.isEmpty(ApiClient2.traceId)) {
                            while (true) {
                                ApiClient2.RequestTask pendingRequest = (ApiClient2.RequestTask) getPendingRequests().poll();
                                if (pendingRequest == null) {
                                    break;
                                }
                                Map<String, Object> pendingParams = pendingRequest.getParams();
                                if (pendingParams != null && pendingParams.containsKey("traceId")) {
                                    pendingParams.put("traceId", ApiClient2.traceId);
                                }
                                ApiClient2.submit(pendingRequest);
                            }
                            ConfigLoader.fetchAdConfig();
                            reportLoginHistory(null);
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    if (userCallback != null) {
                        userCallback.onSuccess(code, response);
                    }
                }
            });
        }
    }

    public static void fetchDrawProgress(int activityId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(baseUrl, "draw/getProgress", params, callback);
    }

    public static void awardRedPacket(String sysUserId, String awardValue, int configId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        if (DeviceInfo.parseFloatSafe(awardValue) > 0.0f) {
            params.put("awardValue", awardValue);
        }
        if (configId > 0) {
            params.put("configId", configId);
        }
        params.put("sysUserId", sysUserId);
        sendOrQueueRequest(baseUrl, "doRedPacketAward", false, params, callback);
    }

    public static void awardGold(String appId, String sysUserId, String awardValue, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("awardValue", awardValue);
        params.put("sysUserId", sysUserId);
        postRequest(baseUrl, "doGoldAward", params, callback);
    }

    public static void fetchPrizeMsgList(int activityId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        postRequest(baseUrl, "draw/getPrizeMsgList", params, callback);
    }

    public static void reportLoginHistory(Callback2<String> callback) {
        String sysUserId = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            sysUserId = UserInfoManager.getInstance().getUserInfo().getSysUserId();
        }
        Double latitude = LocationTracker.getInstance().getLatitude();
        Double longitude = LocationTracker.getInstance().getLongitude();
        String province = LocationTracker.getInstance().getAdminArea();
        String city = LocationTracker.getInstance().getLocality();
        String locationAddr = LocationTracker.getInstance().getAddressLine();
        Context context = ActivityStack.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("androidID", DeviceInfo.getAndroidId(context));
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("installedList", "no_need");
        params.put("isRoot", DeviceInfo.isRooted() ? "1" : "0");
        params.put("sysUserId", sysUserId);
        params.put("traceId", ApiClient2.traceId);
        params.put("appPackageName", context.getPackageName());
        params.put("appReqType", "android");
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(context)));
        params.put("appVersionName", DeviceInfo.getVersionName(context));
        params.put("channel", channel);
        params.put("city", city);
        params.put("highScreen", String.valueOf(AdConstants.highScreen));
        params.put("imei", DeviceInfo.getDeviceId2(context));
        params.put("internetType", NetworkUtils.getInternetType(context));
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        String mac = DeviceInfo.getMacAddress(context);
        params.put("mac", mac);
        params.put("phoneBrand", Build.BRAND);
        params.put("phoneModel", Build.MODEL);
        params.put("position", locationAddr);
        params.put("province", province);
        params.put("sdkVersionCode", 431);
        params.put("sdkVersionName", "cleaner_4.3.1_6450");
        params.put("systemLang", DeviceInfo.getLanguageTag());
        params.put("systemVersion", DeviceInfo.getOsVersion());
        params.put("wideScreen", String.valueOf(AdConstants.wideScreen));
        params.put("wifiMac", mac);
        String ip = MachineUtils.getIpAddress(context);
        if (!TextUtils.isEmpty(ip)) {
            params.put("ip", ip);
        }
        String ssid = DeviceInfo.getWifiSsid(context);
        if (!TextUtils.isEmpty(ssid)) {
            params.put("wifiName", ssid);
        }
        postRequest(baseUrl, "doCommonLoginHis", params, callback);
    }

    public static void checkInWithAward(String appId, String sysUserId, String awardValue, Callback2<String> callback) {
        checkInWithId(appId, sysUserId, awardValue, "", 1, callback);
    }

    public static void consumeGold(String appId, String sysUserId, String goldValue, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("awardValue", goldValue);
        params.put("sysUserId", sysUserId);
        postRequest(baseUrl, "doGoldConsume", params, callback);
    }

    public static void reportDotAction(String sysUserId, EventReport eventReport, Callback2<String> callback) {
        Context context = ActivityStack.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appReqType", "android");
        params.put("mac", DeviceInfo.getMacAddress(context));
        params.put("appUserId", getAppUserId());
        params.put("cip", MachineUtils.getIpAddress(context));
        params.put("cliTimestamp", String.valueOf(System.currentTimeMillis()));
        params.put("deviceId", DeviceInfo.getAndroidId(context));
        params.put("traceId", ApiClient2.traceId);
        params.put("appPackageName", context.getPackageName());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(context)));
        params.put("appVersionName", DeviceInfo.getVersionName(context));
        params.put("channel", channel);
        params.put("oaid", oaid);
        params.put("imei", DeviceInfo.getDeviceId2(context));
        params.put("sdkVersionCode", 431);
        params.put("sdkVersionName", "cleaner_4.3.1_6450");
        params.put("sysUserId", sysUserId);
        params.put("internetType", NetworkUtils.getInternetType(context));
        if (eventReport != null) {
            params.putAll(eventReport.toMap());
        }
        postRequest(baseUrl, "doDotAction", params, callback);
    }

    public static void awardRedPacketByThere(String sysUserId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("sysUserId", sysUserId);
        postRequest(baseUrl, "doRedPacketAwardByThere", params, callback);
    }

    public static void fetchDrawChangeCount(int activityId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(baseUrl, "draw/getChangeCount", params, callback);
    }

    public static void submitFeedback(String sysUserId, String feedBackType, String phoneMsg, String questionStr, String imgUrl, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("sysUserId", sysUserId);
        params.put("feedBackType", feedBackType);
        params.put("phoneMsg", phoneMsg);
        params.put("questionStr", questionStr);
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("sdkVersionName", "cleaner_4.3.1_6450");
        params.put("imgUrl", imgUrl);
        postRequest(baseUrl, "doFeedbackInfo", params, callback);
    }

    public static void awardCostByMetric(String cpAppUserId, String phoneNumber, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("cpAppUserId", cpAppUserId);
        params.put("phoneNum", phoneNumber);
        postRequest(baseUrl, "doUserAccountInfoBind", params, callback);
    }

    public static void awardCost(String sysUserId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("sysUserId", sysUserId);
        postRequest(baseUrl, "doCostAward", params, callback);
    }

    public static void clearCommonUserGold(Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(baseUrl, "clearCommonUserGoldCoin", params, callback);
    }

    public static void fetchCheckInConfig(int activityId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(baseUrl, "draw/getCheckInConfig", params, callback);
    }

    public static void handleCommonUserNum(String numType, double numValue, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("channel", channel);
        try {
            JSONObject encryptContent = new JSONObject();
            encryptContent.put("appUserId", getAppUserId());
            encryptContent.put("numType", numType);
            encryptContent.put("num", numValue);
            encryptContent.put("timestamp", System.currentTimeMillis());
            String encrypted = CryptoUtils.encrypt(encryptContent.toString(), "", "");
            params.put("encryptStr", encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sdkVersionCode", 431);
        postRequest(baseUrl, "handleCommonUserNum", params, callback);
    }

    public static void reportUserActiveValue(String sysUserId, int activeValue, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityStack.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 431);
        params.put("sysUserId", sysUserId);
        params.put("value", activeValue);
        postRequest(baseUrl, "reportUserActiveValue", params, callback);
    }

    public static void reportAdvertiserInfo(AdInfo adInfo, Callback2<String> callback) {
        Map<String, Object> params = adInfo.toMap();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        postRequest(baseUrl, "reportAdvertiserInfo", params, callback);
    }

    public static void applyWithdrawByThere(String id, String inValue, String sysUserId, String wid, int grade, int withdrawType, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("id", id);
        params.put("income", inValue);
        params.put("sysUserId", sysUserId);
        params.put("wid", wid);
        params.put("grade", grade);
        params.put("withdrawType", withdrawType);
        postRequest(baseUrl, "doWithdrawApplyByThere", params, callback);
    }

    public static void doDraw(int activityId, boolean adDraw, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("adDraw", adDraw);
        postRequest(baseUrl, "draw/doDraw", params, callback);
    }

    public static void addDrawChange(int activityId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("changeType", 1);
        postRequest(baseUrl, "draw/addChange", params, callback);
    }

    public static void doDrawCheckIn(int activityId, int checkInId, Callback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("checkInId", checkInId);
        postRequest(baseUrl, "draw/doCheckIn", params, callback);
    }

    public static void reportCallbackEvent(String eventName, Callback2<String> callback) {
        Application application = ActivityStack.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(application)));
        params.put("channel", channel);
        params.put("imei", DeviceInfo.getDeviceId2(application));
        params.put("mac", DeviceInfo.getMacAddress(application));
        params.put("oaid", oaid);
        params.put("sdkVersionCode", 431);
        params.put("eventName", eventName);
        postRequest(baseUrl, "callbackEvent", params, callback);
    }

    public static void applyDefaultHttpsSettings() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers select the platform's default certificate checks
            sslContext.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }
}
