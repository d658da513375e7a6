package com.baidu.searchbox.ng.browser.init;

import android.content.Context;

/**
 * Starts the browser engine once per process. Pages run on the system WebView here, which needs
 * no kernel to load, so starting only records that the engine is ready.
 */
public class BlinkInitHelper {
    private static volatile BlinkInitHelper instance;

    public final Context context;
    private volatile boolean inited;

    private BlinkInitHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static BlinkInitHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BlinkInitHelper.class) {
                if (instance == null) {
                    instance = new BlinkInitHelper(context);
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }
}
