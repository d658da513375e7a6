/*
 * Receives web page events from a BdSailorWebView, on top of
 * LightBrowserView.WebpageStatesChangedListener. Most methods take the view plus a url, title,
 * progress, error or security state, and return nothing. Only shouldOverrideUrl,
 * shouldInterceptRequest2 and isHomePage hand a result back: a boolean, a WebResourceResponse and
 * a boolean. onBack, onUrlChanged and onDestroyView take no view.
 */
package app.ui.base2;

import android.graphics.Bitmap;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.webkit.sdk.WebResourceResponse;

/**
 * WebView 相关回调接口
 */
public interface WebViewCallback extends LightBrowserView.WebpageStatesChangedListener {
    void onPageStarted2(BdSailorWebView view, String url, Bitmap favicon);
    void onPageFinished2(BdSailorWebView view, String url, boolean flag);
    void onReceivedError2(BdSailorWebView view, int errorCode, String description, String failingUrl);
    void onBack();
    boolean shouldOverrideUrl(BdSailorWebView view, String url);
    WebResourceResponse shouldInterceptRequest2(BdSailorWebView view, String url);
    void onProgressChanged2(BdSailorWebView view, int progress);
    void onPageStartedUrl(BdSailorWebView view, String url);
    void onPageFinishedUrl(BdSailorWebView view, String url);
    void onUrlChanged(String text);
    void onPageCommit(BdSailorWebView view, String url);
    void onReceivedTitle2(BdSailorWebView view, String title);
    void onSecurityChanged(BdSailorWebView view, int state);
    boolean isHomePage();
    void onDestroyView();
}
