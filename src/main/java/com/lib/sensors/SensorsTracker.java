package com.lib.sensors;

import android.app.Application;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.to.base.common.MachineUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.init.ChannelManager;
import app.sdk.init.OaidHelper;
import app.device.DeviceInfo;
import app.device.KeyLookup;
import app.lifecycle.AppInfo;
import app.data.model.ApiClient;

public class SensorsTracker implements SensorsProperties {

    public static final String SA_SERVER_URL = KeyLookup.decode("");
    public static final String SA_SERVER_URL_TEST = KeyLookup.decode("");

    public Application mApplicationContext;
    public String mAppKey;
    public int mToSDkVersion;
    public int mAppVersion;
    public String mOaid;
    public String mAdMedia;
    public String mAdChannel;
    public String mFirstAdChannel;

    private SensorsTracker() {
    }

    public static SensorsTracker getInstance() {
        return SensorsTracker.Singleton.INSTANCE;
    }

    public static class Singleton {
        public static final SensorsTracker INSTANCE = new SensorsTracker();
    }

    public boolean mHasInit = false;

    public void init(Application applicationContext, String appKey, int toSDkVersion, boolean isDebug) {
        mApplicationContext = applicationContext;
        mHasInit = true;
        mAppKey = appKey;
        mToSDkVersion = toSDkVersion;
        mAppVersion = DeviceInfo.getVersionCode(applicationContext);
        SAConfigOptions saConfigOptions = new SAConfigOptions(isDebug ? SA_SERVER_URL_TEST : SA_SERVER_URL);
        // 自动采集 App 启动和退出事件
        saConfigOptions.setAutoTrackEventType(3);
        // 是否打印日志
        saConfigOptions.enableLog(true);
        // 是否开启可视化全埋点
        saConfigOptions.enableVisualizedAutoTrack(true);
        // 开启 App 崩溃事件自动追踪
        saConfigOptions.enableTrackAppCrash();
        // 开启点击图
        saConfigOptions.enableHeatMap(true);
        // 初始化 SDK
        SensorsDataAPI.startWithConfigOptions(mApplicationContext, saConfigOptions);
        OaidHelper.init(mApplicationContext, new OaidHelper.OaidCallback() {
            @Override
            public void onGetOaid(String oaid) {
                mOaid = oaid;
                setOaidParam();
            }
        });

        ChannelManager.registerListener(new ChannelManager.ChannelListener() {
            @Override
            public void onGetAdChannelInfo(String first, String adChannel, String adMedia, String unionSite) {
                setMediaChannel(first, adChannel, adMedia, unionSite);
            }
        });

        String identifier = mAppKey + "#" + ApiClient.getAppUserId();
        SensorsDataAPI.sharedInstance().identify(identifier);
        setUserParams();
        setEventParams();
        trackAppInstall();
    }

    public void profileSet(String key, String value) {
        try {
            JSONObject profileJson = new JSONObject();
            profileJson.put(key, value);
            SensorsDataAPI.sharedInstance().profileSet(profileJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setOaidParam() {
        try {
            JSONObject profileJson = new JSONObject();
            profileJson.put(OAID, mOaid);
            if (TextUtils.isEmpty(MachineUtils.getImei(mApplicationContext))) {
                profileJson.put(IMEI_OAID, mOaid);
            }
            SensorsDataAPI.sharedInstance().profileSet(profileJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setUserParams() {
        try {
            JSONObject profileJson = new JSONObject();
            String deviceId = DeviceInfo.getDeviceId2(mApplicationContext);
            // 用户使用渠道
            profileJson.put(CLIENT_CHANNEL, ChannelManager.getChannelCode(mApplicationContext));
            profileJson.put(SMALL_CLIENT_CHANNEL, ChannelManager.resolveChannel(mApplicationContext));
            // imei
            profileJson.put(IMEI, deviceId);
            if (!TextUtils.isEmpty(deviceId)) {
                profileJson.put(IMEI_OAID, deviceId);
            }
            // 应用 ID
            profileJson.put(APP_ID, mAppKey);
            // sdk 版本
            profileJson.put(TO_SDK_VERSION, String.valueOf(mToSDkVersion));
            // 应用版本号
            profileJson.put(APP_VERSION, String.valueOf(mAppVersion));
            // 应用用户 id
            profileJson.put(APP_USER_ID, ApiClient.getAppUserId());
            // 新用户标识
            profileJson.put(NEW_USER_TYPE, String.valueOf(AppInfo.isWithinFirstDay()));
            SensorsDataAPI.sharedInstance().profileSet(profileJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setEventParams() {
        /* 注册公共属性 */
        try {
            JSONObject properties = new JSONObject();
            properties.put(APP_PACKAGE_NAME, mApplicationContext.getPackageName());
            properties.put(APP_NAME, mApplicationContext.getString(mApplicationContext.getApplicationInfo().labelRes));
            properties.put(APP_ID, mAppKey);
            properties.put(TO_SDK_VERSION, String.valueOf(mToSDkVersion));
            properties.put(CLIENT_CHANNEL, ChannelManager.getChannelCode(mApplicationContext));
            properties.put(SMALL_CLIENT_CHANNEL, ChannelManager.resolveChannel(mApplicationContext));
            properties.put(IMEI, MachineUtils.getImei(mApplicationContext));
            properties.put(MAC_ADDRESS, DeviceInfo.getMacAddress(mApplicationContext));
            properties.put(ANDROID_ID, MachineUtils.getAndroidId(mApplicationContext));
            // 新用户标识
            properties.put(NEW_EVENT_USER_TYPE, String.valueOf(AppInfo.isWithinFirstDay()));
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                JSONObject properties = null;
                try {
                    properties = new JSONObject();
                    properties.put(AD_MEDIA, mAdMedia);
                    properties.put(AD_CHANNEL, mAdChannel);
                    properties.put(FIRST_CHANNEL, mFirstAdChannel);
                    properties.put(OAID, mOaid);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return properties;
            }
        });
    }

    public void setMediaChannel(String first, String channel, String media, String site) {
        mAdMedia = media;
        mAdChannel = channel;
        mFirstAdChannel = first;
        try {
            JSONObject profileJson = new JSONObject();
            profileJson.put(AD_MEDIA, media);
            profileJson.put(AD_CHANNEL, channel);
            profileJson.put(MEDIA_UNION_SITE, site);
            SensorsDataAPI.sharedInstance().profileSet(profileJson);
            SensorsDataAPI.sharedInstance().profileSetOnce(FIRST_CHANNEL, first);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Set<String> adClickSet = new HashSet<>();

    public void trackAdEvent(SaAdDotBuilder.SaAdDot builder) {
        if (!mHasInit) {
            return;
        }
        String traceId = builder.adTraceId;
        try {
            JSONObject properties = new JSONObject();
            properties.put(AD_IS_SUCCEED, builder.isSucceed);
            properties.put(AD_PLATFORM, builder.adPlatform);
            properties.put(AD_ID, builder.adId);
            properties.put(AD_TRACE_ID, traceId);
            properties.put(AD_ID_THIRD, builder.adIdThird);
            properties.put(AD_PRICE, builder.adPrice);
            properties.put(AD_INDEX, builder.adIndex);
            properties.put(AD_POSITION_PLAN, builder.adPosPlan);
            properties.put(AD_POSITION_SCENE_NAME, builder.adPosSceneName);
            properties.put(AD_POSITION_TYPE, builder.adPosType);
            properties.put(AD_SCENE_ID, builder.posId);
            properties.put(AD_ERROR_DETAIL, builder.errorDetail);

            if (SensorsEvent.AD_CLICK.equals(builder.getEventName())) {
                if (adClickSet.contains(traceId)) {
                    properties.put(AD_IS_REPEATED, true);
                } else {
                    adClickSet.add(traceId);
                    properties.put(AD_IS_REPEATED, false);
                }
            }

            SensorsDataAPI.sharedInstance().track(builder.getEventName(), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackAppInstall() {
        if (!mHasInit) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(String event, JSONObject properties) {
        if (!mHasInit) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public void trackTimerEnd(String event, JSONObject properties) {
        if (!mHasInit) {
            return;
        }

        SensorsDataAPI.sharedInstance().trackTimerEnd(event, properties);
    }

    public void trackTimerStart(String event) {
        if (!mHasInit) {
            return;
        }

        SensorsDataAPI.sharedInstance().trackTimerStart(event);
    }
}
