package com.lib.common.base;

import android.app.Application;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.searchbox.sdkenvironment.application.NovelHomeViewProvider;

import app.base2.ActivityStack;
import app.sdk.init.SdkConfig;
import app.sdk.init.SdkEntry;
import novel.shelf.util.NovelShelfUtils;
import shell.common.kit.app.AppGlobals;

/**
 * The app's Application: holds the instance that getInstance() hands out and starts, once, what
 * the parts leave to the application.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityStack.getInstance().setApplication(this);
        AppGlobals.application = AppGlobals.app = this;
        AppGlobals.context = AppGlobals.appContext = this;
        NovelShelfUtils.appContext = this;
        // NovelSDKApplication.onCreate registers this too, once the novel SDK's start is in the build.
        CPUNovelAd.novelViewProvider = new NovelHomeViewProvider();
        // The SDK: its base now, its modules once the user has agreed to the statement.
        SdkEntry.init(this, SdkConfig.build(this));
    }
}
