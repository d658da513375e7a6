/*
 * Stand-in for the Sailor browser engine's web view (the T7/Zeus kernel is not served). It is a
 * frame around Android's own WebView: loads, scripts, history and settings go to that WebView, and
 * its page events reach the Sailor clients that the app sets.
 */
package com.baidu.browser.sailor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.webkit.sdk.WebResourceResponse;

import java.util.Map;

public class BdSailorWebView extends FrameLayout {
    private final com.baidu.webkit.sdk.WebView webView;
    private final BdSailorWebSettings settings;
    private BdSailorWebViewClient webViewClient;
    private BdSailorWebChromeClient webChromeClient;
    private BdSailorWebViewClientExt webViewClientExt;
    private boolean destroyed;
    private boolean firstPaintReported;

    @SuppressLint("SetJavaScriptEnabled")
    public BdSailorWebView(Context context) {
        super(context);
        webView = new com.baidu.webkit.sdk.WebView(context);
        settings = new BdSailorWebSettings(webView.getSettings());
        webView.setWebViewClient(new EngineClient());
        webView.setWebChromeClient(new EngineChromeClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public com.baidu.webkit.sdk.WebView getCurrentWebView() {
        return webView;
    }

    public BdSailorWebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(BdSailorWebViewClient client) {
        webViewClient = client;
    }

    public void setWebChromeClient(BdSailorWebChromeClient client) {
        webChromeClient = client;
    }

    public void setWebViewClientExt(BdSailorWebViewClientExt clientExt) {
        webViewClientExt = clientExt;
    }

    public void loadUrl(String url) {
        firstPaintReported = false;
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        firstPaintReported = false;
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        if (webViewClientExt != null) {
            webViewClientExt.onPageBackOrForwardExt(this, -1);
        }
        webView.goBack();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    @SuppressWarnings("deprecation")
    public void clearView() {
        webView.clearView();
    }

    public WebView.HitTestResult getHitTestResult() {
        return webView.getHitTestResult();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            removeView(webView);
            webView.destroy();
        }
    }

    /**
     * EngineClient forwards only some WebViewClient events. The request-based onReceivedError,
     * onReceivedHttpError, client certificate, HTTP auth, login and render-process-gone callbacks
     * are not overridden here, so Android's WebViewClient defaults handle them and
     * BdSailorWebViewClient's methods of those names are never called by this stub.
     */
    private final class EngineClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (webViewClient != null) {
                webViewClient.onPageStarted(BdSailorWebView.this, url, favicon);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (webViewClient != null) {
                webViewClient.onPageCommitVisible(BdSailorWebView.this, url);
            }
            // In this stub, the Sailor first-screen paint event is the first onPageCommitVisible
            // after a loadUrl call. The flag is reset only in loadUrl, so pages reached by links
            // or goBack report no first paint.
            if (!firstPaintReported && webViewClientExt != null) {
                firstPaintReported = true;
                webViewClientExt.onFirstScreenPaintFinishedExt(BdSailorWebView.this, url);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (webViewClient != null) {
                webViewClient.doUpdateVisitedHistory(BdSailorWebView.this, url, isReload);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (webViewClient != null) {
                webViewClient.onPageFinished(BdSailorWebView.this, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (webViewClient != null) {
                webViewClient.onLoadResource(BdSailorWebView.this, url);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webViewClient != null) {
                webViewClient.onReceivedError(BdSailorWebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (webViewClient != null) {
                webViewClient.onReceivedSslError(BdSailorWebView.this, handler, error);
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (webViewClient != null) {
                webViewClient.onFormResubmission(BdSailorWebView.this, dontResend, resend);
            } else {
                dontResend.sendToTarget();
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            if (webViewClient != null) {
                webViewClient.onScaleChanged(BdSailorWebView.this, oldScale, newScale);
            }
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return webViewClient != null && webViewClient.shouldOverrideKeyEvent(BdSailorWebView.this, event);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            if (webViewClient != null) {
                webViewClient.onUnhandledKeyEvent(BdSailorWebView.this, event);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (webViewClient == null) {
                return null;
            }
            WebResourceResponse response = webViewClient.shouldInterceptRequest(BdSailorWebView.this, url);
            return response == null ? null : response.toAndroid();
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(BdSailorWebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
    }

    private final class EngineChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webChromeClient != null) {
                webChromeClient.onProgressChanged(BdSailorWebView.this, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webChromeClient != null) {
                webChromeClient.onReceivedTitle(BdSailorWebView.this, title);
            }
        }
    }
}
