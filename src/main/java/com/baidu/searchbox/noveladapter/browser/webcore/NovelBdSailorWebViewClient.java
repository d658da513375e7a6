/*
 * Gives each of five page callbacks a twin that takes SailorWebViewWrapper instead of
 * BdSailorWebView. Every override wraps the view in a new wrapper and calls its twin, which
 * unwraps it with getWebView() and calls the base handler with the other arguments unchanged, so
 * overriding a twin is enough to change that callback. A null view is passed on as null and never
 * wrapped.
 */
package com.baidu.searchbox.noveladapter.browser.webcore;

import android.graphics.Bitmap;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClient;

import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.core.BaseBrowserInterface;

public class NovelBdSailorWebViewClient extends BdSailorWebViewClient implements BaseBrowserInterface {

    @Override
    public void onPageCommitVisible(BdSailorWebView webView, String url){
        // A new wrapper is made on every callback, so wrappers from separate calls are distinct
        // objects even for the same view.
        onPageCommitVisibleWarpper(webView != null ? new SailorWebViewWrapper(webView):null, url);
    }



    public void onPageCommitVisibleWarpper(SailorWebViewWrapper webViewWrapper,String url) {
        super.onPageCommitVisible(webViewWrapper != null ? webViewWrapper.getWebView(): null, url);
    }



    @Override
    public void onPageFinished(BdSailorWebView webView, String url){
        onPageFinishedWarpper(webView != null ? new SailorWebViewWrapper(webView):null, url);
    }

    public void onPageFinishedWarpper(SailorWebViewWrapper webViewWrapper, String url) {
        super.onPageFinished(webViewWrapper != null ? webViewWrapper.getWebView(): null, url);
    }


    @Override
    public void onPageStarted(BdSailorWebView webView, String url, Bitmap favicon){
        onPageStartedWarpper(webView != null ? new SailorWebViewWrapper(webView):null, url, favicon);
    }

    public void onPageStartedWarpper(SailorWebViewWrapper webViewWrapper,String url, Bitmap favicon) {
        super.onPageStarted(webViewWrapper != null ? webViewWrapper.getWebView(): null, url, favicon);

    }

    /**
     * errorCode, description and failingUrl are forwarded without checks; only the view is
     * converted.
     */
    @Override
    public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
        onReceivedErrorWarpper(webView != null ? new SailorWebViewWrapper(webView): null, errorCode, description, failingUrl);
    }

    public void onReceivedErrorWarpper(SailorWebViewWrapper webViewWrapper, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webViewWrapper != null ? webViewWrapper.getWebView(): null, errorCode, description, failingUrl);
    }




    /**
     * The result is whatever shouldOverrideUrlLoadingWarpper returns; by default that is the base
     * class's answer for the unwrapped view.
     */
    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
        return shouldOverrideUrlLoadingWarpper(webView!= null ? new SailorWebViewWrapper(webView):null, url);
    }

    public boolean shouldOverrideUrlLoadingWarpper(SailorWebViewWrapper webViewWrapper,String url) {
        return super.shouldOverrideUrlLoading(webViewWrapper!= null ? webViewWrapper.getWebView(): null, url);
    }


}
