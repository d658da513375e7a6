/*
 * Stand-in for the Sailor kernel SDK's web view factory (not served). Pages run on the system
 * WebView, so starting the kernel only records that it was asked for.
 */
package com.baidu.webkit.sdk;

import android.content.Context;

public final class WebViewFactory {

    public static volatile boolean started;

    private WebViewFactory() {
    }

    public static void initOnAppStart(Context context, boolean loadInBackground, boolean preload) {
        started = true;
    }

}
