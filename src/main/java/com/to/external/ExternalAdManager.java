package com.to.external;

import com.fanjun.keeplive.KeepLive;

import app.base2.ActivityStack;

/**
 * The SDK's outside-the-app side: keeps the app's process alive with its foreground service, so
 * the home-screen widget and outside pop-ups keep working.
 */
public class ExternalAdManager {

    private static final ExternalAdManager INSTANCE = new ExternalAdManager();

    public static ExternalAdManager getInstance() {
        return INSTANCE;
    }

    public void initForegroundServiceKeepLive() {
        KeepLive.startWork(ActivityStack.getApplication());
    }
}
