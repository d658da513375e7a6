package com.baidu.searchbox.noveladapter.browser;

import android.view.View;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.novel.blink.webview.SailorWebViewWrapper;

/**
 * The novel SDK's handle on a light browser web view: navigation and loading go to the wrapped
 * view, and getWebViewWrapper gives the Sailor web view under it.
 */
public class NovelLightBrowserWebViewWarpper {

    public final LightBrowserWebView webView;

    public NovelLightBrowserWebViewWarpper(LightBrowserWebView webView) {
        this.webView = webView;
    }

    /** The wrapped light browser web view. */
    public LightBrowserWebView getLightBrowserWebView() {
        return webView;
    }

    public SailorWebViewWrapper getWebViewWrapper() {
        return new SailorWebViewWrapper(webView.getWebView());
    }

    /** The Sailor web view, as the novel pages' tasks ask it (getWebWrapper()). */
    public SailorWebViewWrapper getWebWrapper() {
        return getWebViewWrapper();
    }

    /** Hears the page's scrolling. */
    public void setCallback(View.OnScrollChangeListener callback) {
        webView.getWebView().setOnScrollChangeListener(callback);
    }

    public void goBack() {
        webView.goBack();
    }

    public void loadUrl(String url) {
        webView.getWebView().loadUrl(url);
    }

    public void destroy() {
        webView.destroy();
    }
}
