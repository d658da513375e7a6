/*
 * Starts the SDK in two phases. preInit sets logging, server type, channel, OAID lookup, activity
 * tracking and storage, and calls ApiClient.initialize with key, server type and channel.
 * initModules then registers the user, fetches init info, and starts ads, config, location,
 * withdraw, TopOn, Umeng and, in test mode, Sensors, ending with SdkBootstrap.start. Results are
 * shared through static fields of ApiClient, ApiClient2 and AppStatementHelper, and the report
 * helpers send fixed ad place ids through ApiClient.reportDotAction.
 */
package app.sdk.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lib.sensors.SensorsTracker;
import com.to.base.common.MachineUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.AdManager;
import app.ads.debug.DebugInfo;
import app.ads.splash.DebugActions;
import app.ads.splash.SplashAdHelper;
import app.ads.state.StateQuery;
import app.base2.ActivityStack;
import app.coin.WithdrawManager;
import app.config.timer.ConfigUpdater;
import app.config2.AdConfig;
import app.config2.ConfigManager;
import app.data.model.ApiClient;
import app.data.model.ApiClient2;
import app.data.model.Callback2;
import app.data.model.EventReport;
import app.device.AdConstants;
import app.device.DeviceInfo;
import app.device.LogcatRecorder;
import app.device.Logger;
import app.device.SpHelper;
import app.lifecycle.AppInfo;
import app.lifecycle.ConfigLoader;
import app.lifecycle.HeartBeat;
import app.lifecycle.LocationTracker;
import app.mediation.topon.init.ToponSdkHelper;
import app.statement.AppStatementHelper;
import app.umeng.UmengAgent;
import app.umeng.UmengEventBuilder;
import tosdk.userinfo.UserInfoManager;
import tosdk.wxconfig.ConfigLogger;

/**
 * SDK初始化器
 * 负责SDK各组件的初始化和启动
 * 
 */
public class SdkInitializer {

    /**
     * Passes no callback, so the outcome of the report is ignored.
     */
    public static void reportActivation() {
        EventReport report = new EventReport.EventReportBuilder()
                .setAdPlaceId("1000000043")
                .build();
        ApiClient.reportDotAction("", report, null);
    }


    /**
     * reportUser calls this after every init response that parses.
     */
    public static void reportLaunch() {
        reportActivation();
    }

    public static void reportInstall() {
        EventReport report = new EventReport.EventReportBuilder()
                .setAdPlaceId("1000000038")
                .build();
        ApiClient.reportDotAction("", report, null);
    }


    /**
     * Only initializes the AdManager singleton; the OAID itself comes from fetchOaid during
     * preInit.
     */
    public static void startOaidFetch() {
        AdManager.getInstance().init();
    }


    public static void startAdSdk() {
        ConfigUpdater.getInstance().start();
    }

    /**
     * reportUser calls this only when the server marks the user as new.
     */
    public static void reportStartup() {
        reportInstall();
    }

    /**
     * 初始化SDK基础配置
     * @param app Application实例
     * @param config SDK配置参数
     */
    public static void preInit(Application app, InitConfig config) {
        Logger.info("ToSdk", "initBase");
        ActivityStack.getInstance().setApplication(app);

        // In a debuggable build, values stored in the debug preferences take priority; a stored 0
        // or less falls back to config.
        int serverType = 0;
        int logType = 0;
        String debugChannel = null;
        if (MachineUtils.isDebuggable(app)) {
            serverType = SpHelper.of("sp_name_debug").getInt("sp_key_debug_server_type", 0);
            logType = SpHelper.of("sp_name_debug").getInt("sp_key_debug_log_type", 0);
            debugChannel = SpHelper.of("sp_name_debug").getString("sp_key_debug_channel");
        }
        // With no override, autoDismiss picks server type 1 when true and 3 otherwise.
        if (serverType <= 0) {
            serverType = config.autoDismiss ? 1 : 3;
        }
        boolean logEnabled;
        // A stored log type of 1 turns logging on, any other positive value turns it off, and 0 or
        // less defers to config.logEnabled; e.g. 2 means off even if config enables it.
        if (logType <= 0) {
            logEnabled = config.logEnabled;
        } else {
            logEnabled = logType == 1;
        }
        Logger.setEnabled(logEnabled);

        String appKey = config.appKey;

        // Reads config.logEnabled, not the resolved flag, so the debug log override does not
        // affect the logcat recorder.
        if (config.logEnabled) {
            LogcatRecorder.getInstance(app).start();
        }

        AdConstants.init(app);

        AppInfo.init(config);

        UserInfoManager.getInstance().setUserKey(appKey);

        registerActivityTracker(app);

        ChannelManager.loadFromPreferences();

        // Channel priority is the debug override, then config.subtitle, both cached through
        // ChannelHelper, and otherwise ChannelManager's resolution; e.g. empty override with
        // subtitle "abc" gives "abc".
        String channel;
        if (!TextUtils.isEmpty(debugChannel)) {
            channel = debugChannel;
            ChannelHelper.setCachedChannel(channel);
        } else if (!TextUtils.isEmpty(config.subtitle)) {
            channel = config.subtitle;
            ChannelHelper.setCachedChannel(channel);
        } else {
            channel = ChannelManager.resolveChannel(app);
        }

        // Takes the resolved server type and channel, so the override steps above must run before
        // it.
        ApiClient.initialize(appKey, serverType, channel);

        fetchOaid(app);

        if (config.showCloseButton) {
            SplashAdHelper.registerCallbacks(app);
        }

        reportAppVersion();

        // 初始化存储
        initStorage(app);

        // 配置日志检查
        ConfigLogger.logIfEnabled(new DebugInfo(appKey));

    }

    /**
     * 上报应用版本变更
     */
    public static void reportAppVersion() {
        // Saves the current version code whenever it differs from the stored one, and sends the
        // upgrade event only if a positive version was stored. Saved 0 and current 12 stores 12
        // with no event; saved 11 and current 12 sends lastVersion 11 and curVersion 12; a
        // downgrade from 13 to 12 also sends it.
        int currentVersion = DeviceInfo.getVersionCode(ActivityStack.getApplication());
        SpHelper sp = SpHelper.of("sp_name_sdk");
        int savedVersion = sp.getInt("sp_key_app_version_code");
        
        if (savedVersion == currentVersion) {
            return;
        }
        
        // Saving before the positive check records a first install without an event, and each
        // change of version is reported once.
        sp.putInt("sp_key_app_version_code", currentVersion);
        
        if (savedVersion <= 0) {
            return;
        }
        
        UmengEventBuilder.of("info_app_upgrade")
                .addParam("lastVersion", String.valueOf(savedVersion))
                .addParam("curVersion", String.valueOf(currentVersion))
                .send();
    }

    /**
     * 注册Activity生命周期回调
     * @param app Application实例
     */
    public static void registerActivityTracker(Application app) {
        // Keeps ActivityStack in step with the lifecycle: created and destroyed maintain its
        // activity list, while started and stopped update its started state.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityStack.getInstance().onActivityStarted2(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Activity恢复
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Activity暂停
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityStack.getInstance().onActivityStopped2(activity);
                // When no started activity is left, DebugActions is reset.
                if (!ActivityStack.getInstance().hasStartedActivities()) {
                    DebugActions.reset();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // 保存实例状态
            }
        });
    }

    /**
     * 初始化存储
     */
    public static void initStorage(Context context) {
        ConfigLoader.loadConfig(context);
    }

    /**
     * 初始化功能模块
     * @param app Application实例
     * @param config SDK配置参数
     */
    public static void initModules(Application app, InitConfig config) {
        fetchInitialConfig();

        reportUser(config.appKey);

        startOaidFetch();

        initAccountSync(config.channelId);

        startAdSdk();

        initAdConfig(app, config);

        LocationTracker.getInstance().startLocation();
 
        // DefaultFeature always reports ready, so initTracking always runs.
        StateQuery stateQuery = new DefaultFeature();

        if (stateQuery.isReady()) {
            initTracking(config);
        }

        // userAgreementUrl becomes the fallback app name and privacyUrl the fallback content.
        setAppCredentials(config.userAgreementUrl, config.privacyUrl);

        // orientation goes to AppStatementHelper.errorCode and sortOrder to retryCount.
        setLimits(config.orientation, config.sortOrder);

        // primaryLabel is used as the TopOn appId and secondaryLabel as its appKey.
        initTopon(app, config.primaryLabel, config.secondaryLabel);

        // policyUrl is passed as the Umeng app key; if it is empty, Umeng is skipped.
        initUmeng(app, config.policyUrl);

        if (config.testMode) {
            // autoDismiss is passed on as Sensors' debug flag.
            initSensors(app, config.appKey, config.autoDismiss);
        }

        SdkBootstrap.start();
    }

    /**
     * 获取OAID
     */
    public static void fetchOaid(Application application) {
        OaidHelper.init(application, new OaidHelper.OaidCallback() {
            @Override
            public void onGetOaid(String oaid) {
                // The OAID arrives through a callback and is then handed to ApiClient.
                ApiClient.setOaid(oaid);
            }
        });
    }

    /**
     * 上报初始信息
     */
    public static void reportUser(String num2) {
        // Falls back to an empty user key when no user info is stored yet.
        String num1 = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            num1 = UserInfoManager.getInstance().getUserInfo().getUserKey();
        }
        // On success, isNewUser == 1 sets ApiClient2.logEnabled and triggers the install report,
        // the heart beat starts with userOnlineTime (0 if absent), and the launch report follows.
        // Malformed JSON skips all of these, and request failures are ignored.
        ApiClient.fetchInitInfo(num2, num1, new Callback2<String>() {
            @Override
            public void onSuccess(int code, String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    int newUser = jsonObject.optInt("isNewUser");
                    ApiClient2.logEnabled = newUser == 1;
                    //用户在线时长
                    int onlineTime = jsonObject.optInt("userOnlineTime");
                    if (ApiClient2.logEnabled) {
                        reportStartup();
                    }
                    HeartBeat.getInstance().start(onlineTime);
                    reportLaunch();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    public static void setAppCredentials(String appName, String content) {
        // A null or empty value leaves the existing fallback unchanged.
        if (!TextUtils.isEmpty(appName)) {
            AppStatementHelper.fallbackAppName = appName;
        }
        if (!TextUtils.isEmpty(content)) {
            AppStatementHelper.fallbackContent = content;
        }
    }

    /**
     *  仅在参数大于0时覆盖默认值
     */
    public static void setLimits(int errorCode, int retryCount) {
        // e.g. setLimits(0, 3) keeps errorCode and sets retryCount to 3.
        if (errorCode > 0) {
            AppStatementHelper.errorCode = errorCode;
        }
        if (retryCount > 0) {
            AppStatementHelper.retryCount = retryCount;
        }
    }


    public static void initAdConfig(Application application, InitConfig config) {
        Logger.info("ToSdk", "initAction", config.layoutId);
        // layoutId 0 or below skips ChannelManager.init, but startApp still runs.
        if (config.layoutId > 0) {
            String channel = ChannelManager.resolveChannel(application);
            // This is app.channel.SdkConfig2, not the SdkConfig2 in this package; its builder
            // takes the InitConfig fields in pairs.
            app.channel.SdkConfig2 config2 = app.channel.SdkConfig2.SdkConfigBuilder.create()
                    .setActionType(config.layoutId)
                    .setChannel(channel)
                    .setJrttAppId(config.appName)
                    .setGdtAction(config.headline, config.logoUrl)
                    .setKshouApp(config.title, config.pageUrl)
                    .setPddApp(config.linkTitleA, config.linkTitleB)
                    .build();

            app.channel.ChannelManager.getInstance().init(config2);
        }
        app.channel.ChannelManager.getInstance().startApp();
    }

    public static void initAccountSync(String account) {
        // ConfigManager.init runs before the fetch. Both outcomes print DebugActions state, and
        // only success flushes the logs first.
        ConfigManager.init();
        ConfigManager.fetchChannelConfig(account, new ConfigManager.ConfigCallback() {
            @Override
            public void onLoadSuccess(AdConfig adConfig) {
                DebugActions.flushLogs();
                DebugActions.printState();
            }

            @Override
            public void onLoadFailed() {
                DebugActions.printState();
            }
        });
    }

    public static void fetchInitialConfig() {
        // Both callbacks are empty, so the registration result is ignored.
        ApiClient.registerUser(new Callback2<String>() {
            @Override
            public void onSuccess(int code, String message) {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * 提现模块初始化
     */
    public static void initTracking(InitConfig config) {
       
        // Uses the app.coin WithdrawManager singleton with brand, icon resource and timeout from
        // config.
        WithdrawManager.getInstance().init(config.brand, config.iconRes, config.timeout);
    }

    /**
     * 友盟相关初始化
     */
    public static void initUmeng(Application mApplication, String appKey) {
        Logger.info("ToSdk", "UMAgent", "initUMSDK", appKey);
        // An empty key skips Umeng entirely and is only logged.
        if (TextUtils.isEmpty(appKey)) {
            Logger.info("ToSdk", "UMAgent", "initUMSDK unfinished", "appKey is empty");
            return;
        }
        String channel = ChannelManager.resolveChannel(mApplication);
        UmengAgent.init(mApplication, appKey, channel);
    }

    /**
     * SensorsTracker 初始化
     */
    public static void initSensors(Application mApplication, String appKey, boolean isDebug) {
        SensorsTracker.getInstance()
                .init(mApplication, appKey, SdkApi.getVersionCode(), isDebug);
    }

    /**
     * 初始化TopOn
     */
    public static void initTopon(Application mApplication, String appId, String appKey) {

        Logger.info("ToSdk", "initToponSDK", appId, appKey);
        // Both values are required; if either is empty, the method returns before any TopOn setup,
        // including the WebView step below.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.info("ToSdk", "initToponSDK unfinished", "appId or appKey is empty");
            return;
        }

        //初始化相关参数设置
        ToponSdkHelper.init(mApplication, appId, appKey);
        //调试模式下的设置
        if (MachineUtils.isDebuggable(mApplication)) {
            // Only debuggable builds get verbose TopOn logging and the debug check.
            ToponSdkHelper.setDebugLog(true);
            ToponSdkHelper.runDebugCheck(mApplication);
        }

        // From API 28, WebView data directories can't be shared between processes, so each
        // non-main process gets its own suffix and the main process keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = Application.getProcessName();
                if (!mApplication.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
        Logger.info("ToSdk", "initToponSDK DONE!");
    }
}
