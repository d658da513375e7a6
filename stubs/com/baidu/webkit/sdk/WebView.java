/*
 * Stand-in for the Sailor kernel SDK's web view class (not served): the kernel's page view is
 * Android's WebView here, and remote debugging goes to Android's switch.
 */
package com.baidu.webkit.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}
