package com.lib.common.base;

import android.app.Application;

import app.base2.ActivityStack;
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
    }
}
