/*
 * Forwards page-load and web view events from the Sailor web view callback to a
 * BrowserEventListener. Each method that receives a BdSailorWebView wraps it in a new
 * SailorWebViewWrapper, or passes null when the view is null, so the listener never sees the raw
 * engine view type. Boolean answers from the listener go back to the engine unchanged. Request
 * interception is answered here and never reaches the listener.
 */
package browser.obnovik.bridge;

import android.graphics.Bitmap;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.webkit.sdk.WebResourceResponse;

import app.novel.blink.webview.SailorWebViewWrapper;
import app.ui.base2.WebViewCallback;

public class BrowserEventForwarder implements WebViewCallback {

    public final BrowserEventListener bEventListener;

    /**
     * The environment argument is ignored. The listener must be non-null, because every forwarded
     * call dereferences it; BrowserEnvironment only builds this forwarder for a non-null listener.
     */
    public BrowserEventForwarder(BrowserEnvironment env, BrowserEventListener browserEventListener) {

        this.bEventListener = browserEventListener;
    }

    @Override
    public boolean isHomePage() {
        return bEventListener.isHomePage();
    }

    @Override
    public void onWebpageLoading() {
        // The generic loading, error and loaded callbacks map to the listener's onLoadStart,
        // onLoadError and onLoadFinish, which carry no view or URL.
        bEventListener.onLoadStart();
    }

    @Override
    public void onWebpageError() {
        bEventListener.onLoadError();
    }

    @Override
    public void onWebpageLoaded() {
        bEventListener.onLoadFinish();
    }

    @Override
    public void onUrlChanged(String url) {
        bEventListener.onUrlChanged(url);
    }

    @Override
    public void onReceivedTitle2(BdSailorWebView bdSailorWebView, String title) {
        // A fresh wrapper is made on every call, so two events for the same web view deliver two
        // distinct wrapper objects.
        bEventListener.onReceivedTitle2(
                bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), title);
    }

    @Override
    public void onProgressChanged2(BdSailorWebView bdSailorWebView, int newProgress) {
        bEventListener.onProgressChanged2(
                bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), newProgress);
    }

    @Override
    public void onSecurityChanged(BdSailorWebView bdSailorWebView, int securityLevel) {
        bEventListener.onSecurityChanged(
                bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), securityLevel);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest2(BdSailorWebView bdSailorWebView, String url) {
        // Always returns null, which under the WebView callback contract leaves the engine to load
        // the resource itself.
        return null;
    }

    @Override
    public boolean shouldOverrideUrl(BdSailorWebView bdSailorWebView, String url) {
        // The listener's answer is returned to the engine as is, so the listener alone decides
        // whether the engine keeps handling this URL.
        return bEventListener.shouldOverrideUrl(
                bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url);
    }

    @Override
    public void onPageCommit(BdSailorWebView bdSailorWebView, String url) {
        bEventListener.onPageCommit(
                bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url);
    }

    @Override
    public void onDestroyView() {
        bEventListener.onDestroyView();
    }

    @Override
    public void onBack() {
        bEventListener.onBack();
    }

    @Override
    public void onPageFinishedUrl(BdSailorWebView bdSailorWebView, String url) {
        bEventListener.onPageFinishedUrl(
                bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url);
    }

    @Override
    public void onPageStartedUrl(BdSailorWebView bdSailorWebView, String url) {
        bEventListener.onPageStartedUrl(
                bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url);
    }

    @Override
    public void onPageStarted2(BdSailorWebView bdSailorWebView, String url, Bitmap favicon) {
        bEventListener.onPageStarted2(
                bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url, favicon);
    }

    @Override
    public void onPageFinished2(BdSailorWebView bdSailorWebView, String url, boolean isReload) {
        // The isReload value is passed positionally into the listener parameter named isGoBack,
        // unchanged.
        bEventListener.onPageFinished2(
                bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url, isReload);
    }

    @Override
    public void onReceivedError2(BdSailorWebView bdSailorWebView,
                                 int errorCode, String description, String url) {
        bEventListener.onReceivedError2(bdSailorWebView == null
                ? null : new SailorWebViewWrapper(bdSailorWebView), errorCode, description, url);
    }
}
