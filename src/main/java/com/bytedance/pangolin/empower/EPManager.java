/*
 * Connects an embedded mini-app and mini-game runtime to a host Android app through static calls.
 * init checks the EPConfig, copies its values into the shared AdConfig.instance, stores the
 * Application and starts AppLogManager. It then registers service implementations in the
 * ServiceLocator singleton, optionally starts the so download service, and initializes
 * AppbrandContext. The open methods return early unless checkInstall passes, and the event and
 * header methods forward to AppLogManager. openFromSchema reads the rit code that saveConfig
 * stores, so init must run before it.
 */
package com.bytedance.pangolin.empower;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;
import com.bytedance.pangolin.so.EventUploadCallback;
import com.bytedance.pangolin.so.InstallStatusCallback;
import com.bytedance.pangolin.so.MiniAppSoDownloadService;
import com.tt.miniapphost.AppbrandContext;

import java.util.HashMap;

import org.json.JSONObject;

import ad.empower.host.AdConfig;
import ad.empower.host.AdDialogFactory;
import ad.empower.host.AdLog;
import ad.empower.host.AdSdkInitializer;
import ad.empower.host.HostApplicationProvider;
import ad.empower.host.ServiceProvider;
import ad.empower.host.HostLoginManager;
import app.applog.bridge.AppLogManager;
import empower.bridge.AppOpener;
import empower.bridge.AppbrandInitializer;
import empower.bridge.ProcessManager;
import empower.bridge.RalriDexHelper;
import app.sdk.credential.CredentialProvider;
import app.mini.core.api.service.event.EventService;
import empower.core.platform.api.feature.extension.ExtensionService;
import empower.core.platform.api.feature.host.HostService;
import app.mini.core.api.service.log.Logger;
import app.net.http2.HttpClient2;
import app.storage.PreferenceProvider;
import app.rpc.RpcClient;
import app.mini.core.api.service.toggle.FeatureToggle;
import app.mini.core.api.service.thread.ThreadService;
import app.mini.core.impl.service.thread.DefaultThreadService;
import app.sdk.info.ApplicationProvider;
import app.sdk.info.InfoHost;
import app.sdk.login.LoginManager;
import empower.core.platform.impl.feature.credential.CredentialProviderImpl;
import app.mini.core.impl.service.event.DefaultEventService;
import empower.core.platform.impl.feature.extension.ExtensionServiceImpl;
import app.bridge.PermissionApiHandler;
import app.bridge.RouterService;
import app.bridge.RouterServiceImpl;
import app.bridge.thread.core.scheduler.ThreadScheduler;
import app.core.bridge.host.ui.dialog.DialogBuilder;
import empower.core.platform.impl.feature.host.HostServiceImpl;
import empower.core.platform.impl.feature.log.LoggerImpl;
import empower.core.platform.impl.feature.log.FileLoggerImpl;
import app.network.impl.TTNetNetworkService;
import empower.core.platform.impl.feature.preference.PreferenceProviderImpl;
import empower.core.platform.impl.feature.rpc.RpcClientImpl;
import app.toggle.impl.NoopFeatureToggle;
import app.appinfo.AppUrlProvider;
import app.appinfo.RecentAppsHelper;
import app.appinfo.impl.DefaultAppUrls;
import empower.core.platform.miniapp.settings.impl.RecentAppsHelperImpl;
import app.appinfo.impl.SettingsServiceImpl;
import settings.api.SettingsService;
import app.core.base.runtime.feature.permission.BaseDialogProvider;
import app.core.base.locator.impl.ServiceLocator;

public class EPManager {

    /**
     * Runs setup in a fixed order. check only logs, so an incomplete config still goes through
     * every later step. saveConfig fills AdConfig before any opener reads it. The AdLog debug flag
     * is applied last, after the runtime is initialized.
     */
    public static void init(Application application, EPConfig config) {
        // config must be non-null: check calls its getters directly and would throw a
        // NullPointerException on null.
        EPManager.check(config);
        EPManager.saveConfig(config);
        EPManager.saveApplication(application);
        AppLogManager.init(config);
        initLittleGame(application, config);
        AdLog.setDebugEnabled(config.isDebug());
    }

    /**
     * Registration comes first, so the ServiceLocator holds every implementation before
     * AppbrandContext.init runs with an AppbrandInitializer built from the same config.
     */
    public static void initLittleGame(Application application, EPConfig config) {
        EPManager.registerService();
        // The download service is created only in so mode. Its events travel through onEventV3 to
        // AppLogManager.logEvent, so they reach the same log as events reported by the host.
        if (RalriDexHelper.isSoEnabled()) {
            MiniAppSoDownloadService.init(application, new EventUploadCallback() {
                @Override
                public void onEvent(String eventName, JSONObject jsonObject) {
                    onEventV3(eventName, jsonObject);
                }
            });
        }
        AppbrandContext.init(application,new AppbrandInitializer(config));
    }

    /**
     * @return 版本号
     */
    public static String getVersion() {
        return "2.0.9.5";
    }
    /**
     * 检查安装
     *
     * @return applog和穿山甲是否存在
     */
    public static boolean checkInstall() {
        // Needs a valid AppLog config and at least one of the two ad configs, with short-circuit
        // evaluation. Example: AppLog valid, ad config absent and vf config present gives true;
        // AppLog invalid gives false without checking either ad config.
        boolean isSuccess = AppLogManager.isConfigValid() && (AdSdkInitializer.isAdConfigPresent()||AdSdkInitializer.isVfConfigPresent());
        if (!isSuccess) {
            Log.e("tma_empower_ad", "applog或者穿山甲未找到");
        }
        return isSuccess;
    }

    @Deprecated
    public static void openGoldFarm(Activity activity) {
        // Like every opener that calls checkInstall, a failed check returns silently; the only
        // trace is the error log from checkInstall.
        if (!checkInstall()){
            return;
        }
        // Opens the mini game with a fixed id constant instead of one supplied by the caller.
        AppOpener.openMiniGame(activity, "YOUR_GOLD_FARM_APP_ID");
    }

    public static void openMicroApp(Activity activity, String appId) {
        if (!checkInstall()){
            return;
        }
        AppOpener.openMicroApp(activity, appId);
    }

    /**
     * @param appId    小程序id
     */
    public static void openMicroGame(Activity activity, String appId) {
        if (!checkInstall()){
            return;
        }
        AppOpener.openMiniGame(activity, appId);
    }

    /**
     * 打开目标Scheme
     *
     * @param scheme   目标Scheme，sslocal开头时替换为配置的scheme
     */
    public static void openFromSchema(Activity activity, String scheme) {
        if (!checkInstall()){
            return;
        }
        if (!TextUtils.isEmpty(scheme) && scheme.startsWith("sslocal")) {
            scheme = scheme.replace("sslocal", AdConfig.instance.getRitCode());
        }
        AppOpener.openApp(activity, scheme);
    }


    /**
     * @param appId    小程序id
     */
    @Deprecated
    public static void openLittleGame(Activity activity, String appId) {
        if (!checkInstall()){
            return;
        }
        AppOpener.openMiniGame(activity, appId);
    }

    public static boolean appbrandSoReady() {
        // Without so mode the runtime needs no download, so it counts as ready. Otherwise the
        // answer comes from the download service that initLittleGame created.
        if (!RalriDexHelper.isSoEnabled()) {
            return true;
        }
        return MiniAppSoDownloadService.getInstance().hasReady();
    }

    public static void registerService() {
        // Binds each interface to a new implementation instance; the runtime's lookups through
        // ServiceLocator resolve to these objects.
        ServiceLocator.getInstance().register(LoginManager.class, new HostLoginManager());
        ServiceLocator.getInstance().register(BaseDialogProvider.class, new AdDialogFactory());
        ServiceLocator.getInstance().register(ApplicationProvider.class, new HostApplicationProvider());
        ServiceLocator.getInstance().register(InfoHost.class, new ServiceProvider());
        ServiceLocator.getInstance().register(SettingsService.class, new SettingsServiceImpl());
        ServiceLocator.getInstance().register(RecentAppsHelper.class, new RecentAppsHelperImpl());
        ServiceLocator.getInstance().register(AppUrlProvider.class, new DefaultAppUrls());

        ServiceLocator.getInstance().register(HostService.class, new HostServiceImpl());
        ServiceLocator.getInstance().register(PreferenceProvider.class, new PreferenceProviderImpl());
        ServiceLocator.getInstance().register(RpcClient.class, new RpcClientImpl());
        ServiceLocator.getInstance().register(HttpClient2.class, new TTNetNetworkService());
        ServiceLocator.getInstance().register(ExtensionService.class, new ExtensionServiceImpl());
        ServiceLocator.getInstance().register(Logger.class, new LoggerImpl());
        ServiceLocator.getInstance().register(CredentialProvider.class, new CredentialProviderImpl());
        ServiceLocator.getInstance().register(EventService.class, new DefaultEventService());
        ServiceLocator.getInstance().register(FeatureToggle.class, new NoopFeatureToggle());
        // A single DefaultThreadService is registered under both ThreadService and
        // ThreadScheduler, so the two lookups share one instance and its state.
        DefaultThreadService threadService = new DefaultThreadService();
        ServiceLocator.getInstance().register(ThreadService.class, threadService);
        ServiceLocator.getInstance().register(ThreadScheduler.class, threadService);
        // Written fully qualified because the simple name Logger already refers to the imported
        // mini-core log service.
        ServiceLocator.getInstance().register(app.core.bridge.host.log.file.Logger.class, new FileLoggerImpl());
        ServiceLocator.getInstance().register(DialogBuilder.class, new PermissionApiHandler());
        ServiceLocator.getInstance().register(RouterService.class, new RouterServiceImpl());
    }

    /**
     * Delegates to ProcessManager.preloadProcess.
     */
    public static void preloadEmptyProcess() {
        ProcessManager.getInstance().preloadProcess();
    }

    /**
     * Delegates to ProcessManager.cleanupProcesses.
     */
    public static void exitMiniProcess() {
        ProcessManager.getInstance().cleanupProcesses();
    }

    public static void setUserInfo(UserInfo userInfo) {
        // Stores the user info in the UserInfoCallbackImpl singleton.
        UserInfoCallbackImpl.getInstance().setUserInfo(userInfo);
    }

    /**
     * Also serves as the sink for events from the so download service.
     */
    public static void onEventV3(String event, JSONObject jsonObject) {
        AppLogManager.logEvent(event, jsonObject);
    }

    /**
     * Same event path, with the payload given as a Bundle instead of JSON.
     */
    public static void onEventV3(String event, Bundle bundle) {
        AppLogManager.logEvent(event, bundle);
    }

    public static void header(HashMap<String, Object> headerMap) {
        // Passes the header entries to AppLogManager.addHeader.
        AppLogManager.addHeader(headerMap);
    }

    public static void tryDownloadSo(InstallStatusCallback callback) {
        // A null callback returns without starting a download, so nothing is ever reported back.
        if (callback == null) {
            return;
        }
        RalriDexHelper.downloadSo(callback);
    }

    public static void saveApplication(Application application) {
        AdConfig.instance.setApplication(application);
    }

    public static void saveConfig(EPConfig config) {
        // Each AdConfig setter receives the EPConfig value shown beside it. Readers of AdConfig
        // see these values under the setter's name; for example, getGameScheme becomes the rit
        // code that openFromSchema substitutes.
        AdConfig.instance.setRitCode(config.getGameScheme());
        AdConfig.instance.setMuted(config.isEnableEvent());
        AdConfig.instance.setMediaId(config.getAppId());
        AdConfig.instance.setDebugMode(config.isDebug());
        AdConfig.instance.setDurationSeconds(config.getExpressViewAcceptedHeight());
        AdConfig.instance.setOrientation(config.getExpressViewAcceptedWidth());
        AdConfig.instance.setVolume(config.getImageAcceptedWith());
        AdConfig.instance.setProgress(config.getImageAcceptedHeight());
        AdConfig.instance.setDefaultCodeId(config.getExcitingVideoId());
    }

    public static void goToDebugScheme(Activity activity, String scheme) {
        // Unlike openFromSchema, this skips checkInstall and the sslocal rewrite and passes the
        // scheme as given.
        AppOpener.openApp(activity, scheme);
    }

    public static void check(EPConfig config) {
        // Separator lines frame the missing-field messages in the log. Each empty required field
        // (app id, exciting-video id, game scheme) adds an error line, and nothing is thrown.
        AdLog.logError("empower", "=================================");
        if (TextUtils.isEmpty(config.getAppId())) {
            AdLog.logError("tma_empower", "请在EPConfig中设置AppId");
        }

        if (TextUtils.isEmpty(config.getExcitingVideoId())) {
            AdLog.logError("tma_empower", "请在EPConfig中设置ExcitingVideoId");
        }
        if (TextUtils.isEmpty(config.getGameScheme())) {
            AdLog.logError("tma_empower", "请在EPConfig中设置gameScheme");
        }
        if (TextUtils.isEmpty(config.getGameScheme())) {
            AdLog.logError("tma_empower", "请在EPConfig中设置gameScheme");
        }
        AdLog.logError("empower", "=================================");
    }
}
