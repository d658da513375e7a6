package com.lib.common.base;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.EPManager;
import com.bytedance.pangolin.so.InstallStatusCallback;
import com.pribeza.board.R;
import com.pribeza.board.function.daemon.LiveWorker;
import com.baidu.searchbox.sdkenvironment.application.NovelSDKApplication;

import app.base2.ActivityStack;
import app.books.db.helper.AppContextHolder;
import app.callback3.MiniProcessCallbackImpl;
import app.notification.ForegroundNotification;
import app.notification.NotificationController;
import app.sdk.init.SdkConfig;
import app.sdk.init.SdkEntry;
import novel.shelf.util.NovelShelfUtils;
import shell.common.kit.app.AppGlobals;
import tosdk.userinfo.UserInfoManager;
import ub6b8.ub6b8.ucdcc.InitConfig;

/**
 * The app's Application: holds the instance that getInstance() hands out and starts, once, what
 * the parts leave to the application.
 */
public class BaseApplication extends Application implements Configuration.Provider {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        NovelSDKApplication.getInstance().attachBaseContext(this);
    }

    @Override
    public void onTerminate() {
        NovelSDKApplication.getInstance().onTerminate();
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityStack.getInstance().setApplication(this);
        AppGlobals.application = AppGlobals.app = this;
        AppGlobals.context = AppGlobals.appContext = this;
        NovelShelfUtils.appContext = this;
        AppContextHolder.context = this;
        // The novel SDK (it registers the novel home view with the ad SDK).
        NovelSDKApplication.getInstance().onCreate(this, getPackageName(), null, getString(R.string.ep_channel), null, null);
        // The SDK: its base now, its modules once the user has agreed to the statement.
        SdkEntry.init(this, SdkConfig.build(this));
        // The mini-program host, with its AppLog under the same app id and its process callback (images, login, share).
        String appId = getString(R.string.ep_app_id);
        String channel = getString(R.string.ep_channel);
        EPManager.init(this, new EPConfig.Builder().appId(appId).appName(getString(R.string.ep_app_name))
                .channel(channel).gameScheme(getString(R.string.ep_game_scheme))
                .excitingVideoId(getString(R.string.ep_exciting_video_id))
                .applogInitConfig(new InitConfig(appId, channel)).miniProcessCallback(MiniProcessCallbackImpl.getInstance()).build());
        // The host's user: the account the WeChat sign-in bound, else signed out (WXEntryActivity hands on a sign-in).
        EPManager.setUserInfo(UserInfoManager.getInstance().getHostUser());
        // The engine's libraries, installed once from the package server (SoDownloader; its download blocks).
        new Thread(() -> EPManager.tryDownloadSo(new InstallStatusCallback() {
            @Override
            public void onSuccess(int code) {
                Log.i("BaseApplication", "engine libraries ready: " + code);
            }

            @Override
            public void onProgress(int step, int progress) {
            }

            @Override
            public void onFailed(int code, String message) {
                Log.w("BaseApplication", "engine libraries not installed: " + code + " " + message);
            }
        }), "so-download").start();
        NotificationController.registerReceiver(this);
        // The ongoing notification with the board's entries, and the worker that checks the keep-alive service.
        ForegroundNotification.show();
        LiveWorker.scheduleRestart(this);
    }

    /** WorkManager starts on first use with the default configuration. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
