/*
 * Stand-in for the Sailor browser engine's page client (not served). Its defaults behave like
 * Android's WebViewClient: nothing is overridden or intercepted, SSL errors cancel the load.
 */
package com.baidu.browser.sailor;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

import com.baidu.webkit.sdk.ClientCertRequest;
import com.baidu.webkit.sdk.HttpAuthHandler;
import com.baidu.webkit.sdk.RenderProcessGoneDetail;
import com.baidu.webkit.sdk.WebResourceError;
import com.baidu.webkit.sdk.WebResourceRequest;
import com.baidu.webkit.sdk.WebResourceResponse;

public class BdSailorWebViewClient {

    public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
    }

    public void onPageCommitVisible(BdSailorWebView view, String url) {
    }

    public void doUpdateVisitedHistory(BdSailorWebView view, String url, boolean isReload) {
    }

    public void onPageFinished(BdSailorWebView view, String url) {
    }

    public void onLoadResource(BdSailorWebView view, String url) {
    }

    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(BdSailorWebView view, WebResourceRequest request, WebResourceError error) {
    }

    public void onReceivedHttpError(BdSailorWebView view, WebResourceRequest request, WebResourceResponse response) {
    }

    public void onReceivedClientCertRequest(BdSailorWebView view, ClientCertRequest request) {
        request.cancel();
    }

    public void onReceivedHttpAuthRequest(BdSailorWebView view, HttpAuthHandler handler, String host, String realm) {
        handler.cancel();
    }

    public void onReceivedLoginRequest(BdSailorWebView view, String realm, String account, String args) {
    }

    public void onReceivedSslError(BdSailorWebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public boolean onRenderProcessGone(BdSailorWebView view, RenderProcessGoneDetail detail) {
        return false;
    }

    public void onFormResubmission(BdSailorWebView view, Message dontResend, Message resend) {
        dontResend.sendToTarget();
    }

    public void onScaleChanged(BdSailorWebView view, float oldScale, float newScale) {
    }

    public void onUnhandledKeyEvent(BdSailorWebView view, KeyEvent event) {
    }

    public boolean shouldOverrideKeyEvent(BdSailorWebView view, KeyEvent event) {
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(BdSailorWebView view, String url) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        return false;
    }
}
