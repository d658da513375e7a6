/*
 * Stand-in for the Sailor kernel SDK's web view class (not served): the app only switches remote
 * debugging, which goes to Android's WebView.
 */
package com.baidu.webkit.sdk;

public class WebView {
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
