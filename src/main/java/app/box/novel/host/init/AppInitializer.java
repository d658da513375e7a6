/*
 * Sets up the host side of the novel SDK, keeping its state in public static fields. The
 * constructor records the Application and a process name. init then fills the context, channel and
 * version fields, registers an InitEvent callback on the bus, applies the UBC default config,
 * starts the web kernel and installs crash collection. release undoes part of this: it unregisters
 * the same callback key and destroys the browser only if the kernel reports itself initialized.
 */
package app.box.novel.host.init;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import shell.common.kit.app.AppGlobals;
import app.novel.reader.NovelUtility;
import reader.manager.ReaderManager;

import com.baidu.browser.sailor.BdSailor;
import com.baidu.searchbox.ng.browser.init.BlinkInitHelper;
import com.baidu.searchbox.player.remote.BDRemotePlayerService;
import com.baidu.ubc.DefaultConfig;
import com.baidu.ubc.UBCIPCManager;
import com.baidu.webkit.sdk.WebViewFactory;

import java.util.HashMap;
import java.util.Map;

import app.box.crash.core.CrashSdk;
import multiprocess.ipc.ProcessUtils;
import app.novel.sdk.NovelSdkConfig;
import app.novel.tts.pay.NovelShelfUtil;
import app.box.novel.event.data.InitEvent;
import app.novel.bridge3.BridgeRelay;
import app.novel.bridge3.SharedBridgeHolder;
import app.box.novel.framework.service.UbcServices;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.ui.toolbar2.ActivityTracker;
import app.novel.reader.ui.ActProviderFactory;
import app.novel.reader.ui.NovelCommonUtils;
import app.box.novel.stats.UbcInitHolder;
import novel.shelf.util.NovelShelfUtils;
import app.box.platform.runtime.ActivityHolder;
import app.sdk.config.SdkConfig2;

/**
 * 初始化信息：初始化Novel-SDK所需要的参数信息
 */
public class AppInitializer {

    /**
     * 应用上下文Context
     */
    public static Context baseContext;
    public static Application application;
    /**
     * 默认跟随{@link NovelSdkConfig#DEBUG_FLAG}
     */
    public static final boolean isDebug = NovelSdkConfig.DEBUG_FLAG;
    public static final boolean debugMode = isDebug;
    /**
     * 上下文Context
     */
    public static Context hostContext;
    /**
     * 渠道ID
     */
    public static String channelId = "";
    /**
     * 进程名
     */
    public static String processName = "";
    /**
     * App版本号
     */
    public static String appVersion = "";

    /**
     * Falls back to the package name when processName is still empty and copies it into
     * NovelSdkConfig.channel; init later overwrites both with its own pname.
     */
    public AppInitializer(Application application) {
        this.application = application;
        if (processName == null || TextUtils.isEmpty(processName)) {
            processName = this.application.getPackageName();
        }
        NovelSdkConfig.channel = processName;
        baseContext = application;
    }

    /**
     * hostContext is assigned in this class only by init, so the package-name fallback depends on
     * init having run.
     */
    public static String getProcessName() {
        return TextUtils.isEmpty(processName) ? hostContext.getPackageName() : processName;
    }

    public static Context getBaseContext() {
        return baseContext;
    }

    /**
     * unregisterBus receives the same object that init passed to requestBus, so call this on the
     * instance that ran init.
     */
    public void release() {
        NovelShelfUtil.unregisterBus(this);
        if(BlinkInitHelper.getInstance(application).isInited()) {
            BdSailor.getInstance().destroy();
        }
        ActProviderFactory bridgeInitHandler = SharedBridgeHolder.bridgeHandler;
        if (bridgeInitHandler != null) {
            BridgeRelay bridgeRelay = bridgeInitHandler.createRelay();
            NovelCommonUtils commonUtils = (NovelCommonUtils) bridgeRelay;
            // The ReaderManager controller references are cleared only when SharedBridgeHolder
            // holds a bridge handler; with none they are left as they are.
            ReaderManager readerManager = ReaderManager.getInstance(application);
            readerManager.viewController = null;
            readerManager.launcher = null;
            readerManager.bookController = null;
            readerManager.settingsController = null;
        }
    }

    /**
     * A null or empty pname falls back to the package name, and a null channelId or vervionName
     * keeps the previous value, which is empty by default. mimaSource is stored even when null.
     */
    public void init(String pname, String process, String channelId, String vervionName, String mimaSource) {
        // Set first because the last steps read hostContext again.
        hostContext = application.getApplicationContext();
        processName = pname;
        if (processName == null || TextUtils.isEmpty(processName)) {
            processName = application.getPackageName();
        }
        NovelSdkConfig.channel = processName;

        NovelSdkConfig.source = mimaSource;
        if(channelId != null) {
            // Qualified because the parameter shadows the static field.
            AppInitializer.channelId = channelId;
        }

        if(vervionName != null) {
            appVersion = vervionName;
        }
        SdkConfig2.getInstance().sdkTag = NovelSdkConfig.SDK_TAG;

        //在主进程新注册一个ubc服务
        if (ProcessUtils.isMainProcess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only the main process on API 19 or later registers the remote service.
            UBCIPCManager.addUBCRemoteService();
        }
        //Activity创建销毁流程监听
        ActivityHolder.setTracker(ActivityTracker.getInstance());

        //初始化事件回调注册
        NovelShelfUtil.requestBus(this, InitEvent.class, new InitCallback(this));

        //ubc默认配置
        DefaultConfig config = new DefaultConfig();
        config.isReal = true;
        UbcWrapper ubcWrapper = UbcServices.Provider.get();
        // Without a manager the config is built but not applied.
        if (ubcWrapper.getManager() != null) {
            ubcWrapper.getManager().setDefaultConfig(config);
        }

        //初始化blink内核: 在App Start阶段进行初始化
        WebViewFactory.initOnAppStart(AppGlobals.context, true, true);
        BlinkInitHelper.getInstance(AppGlobals.context).init();

        //ubc上报注册
        UbcInitHolder.application = application;
        UbcInitHolder.setEnabled(true);
        //崩溃收集配置
        CrashSdk.setFlags(31);

        // Reads back the Application stored just above, so crash collection uses that same
        // context.
        Context app = UbcInitHolder.application;

        Map<String, String> params = new HashMap<>();
        params.put("crashpad_install_type", "2");
        // Install failures are caught and printed so the remaining setup still runs.
        try {
            CrashSdk.install(app, SdkConfig2.getInstance().getRawId(),
                    null, 31,
                    BDRemotePlayerService.class, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NovelShelfUtils.appContext = hostContext.getApplicationContext();
        NovelUtility.initReaderCallbacks();
    }
}
