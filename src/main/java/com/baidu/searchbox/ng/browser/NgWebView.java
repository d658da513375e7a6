package com.baidu.searchbox.ng.browser;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

import app.core.browser.ng.view.NgWebViewHolder;

/**
 * The browser's web view: knows its holder and the URL last seen on any thread.
 */
public class NgWebView extends BdSailorWebView {
    private final NgWebViewHolder holder;
    private volatile String anyThreadUrl;

    public NgWebView(Context context, NgWebViewHolder holder) {
        super(context);
        this.holder = holder;
    }

    public NgWebViewHolder getNgWebViewHolder() {
        return holder;
    }

    /** Kept for readers off the main thread, where getUrl() may not be called. */
    public void setAnyThreadUrl(String url) {
        anyThreadUrl = url;
    }

    public String getAnyThreadUrl() {
        return anyThreadUrl;
    }
}
