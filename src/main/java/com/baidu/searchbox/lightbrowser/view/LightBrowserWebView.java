package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.view.MotionEvent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import java.lang.ref.WeakReference;

import app.core.browser.ng.view.NgWebViewHolder;
import app.core.browser.stat.event.InvokeEvent;
import app.obnovik.webview.WebViewUrlSource;
import app.ui.base2.WebViewCallback;
import obnovik.container.ContainerPresenter;

/**
 * Holds the light browser's web view and what its container set on it: the container's name,
 * whether it is the home page, the callback and the presenter.
 */
public class LightBrowserWebView implements NgWebViewHolder {
    private final Context context;
    private final NgWebView webView;
    public String containerName;
    public boolean homePage;
    public boolean featureEnabled;
    public WebViewCallback callback;
    public ContainerPresenter handler;

    public LightBrowserWebView(Context context) {
        this.context = context;
        this.webView = new NgWebView(context, this);
    }

    public Context getContext() {
        return context;
    }

    public BdSailorWebView getWebView() {
        return webView;
    }

    /** The object that callbacks for this page are registered under: the web view itself. */
    public Object getExtraObject() {
        return webView;
    }

    public InvokeEvent.UrlSource getUrlSource() {
        return new WebViewUrlSource(this, new WeakReference(this));
    }

    public void goBack() {
        webView.goBack();
    }

    /** Goes one page back when there is one; false leaves the back press to the caller. */
    public boolean onBackPressed() {
        if (!webView.isDestroyed() && webView.canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** A swipe may close the page only when the page itself can't scroll further left. */
    public boolean isSlidable(MotionEvent event) {
        return !webView.isDestroyed() && !webView.getCurrentWebView().canScrollHorizontally(-1);
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setHomePage(boolean homePage) {
        this.homePage = homePage;
    }

    public void setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
        webView.getSettings().setJavaScriptEnabled(featureEnabled);
        webView.getSettings().setDomStorageEnabled(featureEnabled);
    }

    public void registerCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public void registerHandler(ContainerPresenter handler) {
        this.handler = handler;
    }

    public void destroy() {
        webView.destroy();
    }
}
