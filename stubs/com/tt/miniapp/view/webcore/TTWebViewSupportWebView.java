package com.tt.miniapp.view.webcore;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Stand-in for the mini-program engine's page web view base (not rebuilt), over Android's WebView:
 * a tagged script call, the page's load progress as its loading status, and no performance
 * timing (the stand-in collects none).
 */
public class TTWebViewSupportWebView extends WebView {
    public TTWebViewSupportWebView(Context context) {
        super(context);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback, String tag) {
        evaluateJavascript(script, callback);
    }

    public int getLoadingStatusCode() {
        return getProgress();
    }

    public String getPerformanceTiming() {
        return null;
    }
}
