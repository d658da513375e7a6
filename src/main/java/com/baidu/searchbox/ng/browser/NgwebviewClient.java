/*
 * Wraps a web view client so that each callback is forwarded to an optional delegate held in a
 * public field and set through setProxyWebViewClient. When no delegate is set, void callbacks do
 * nothing, and the others return defaults: false for the boolean ones and null for
 * shouldInterceptRequest. Only doUpdateVisitedHistory adds its own work. After forwarding, it
 * copies the visited URL onto the owning NgWebView. If that URL differs from the view's current
 * URL, it also hands a task to NovelShelfUtils that builds a JSON record of both URLs.
 */
package com.baidu.searchbox.ng.browser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClient;
import com.baidu.webkit.sdk.ClientCertRequest;
import com.baidu.webkit.sdk.HttpAuthHandler;
import com.baidu.webkit.sdk.RenderProcessGoneDetail;
import com.baidu.webkit.sdk.WebResourceError;
import com.baidu.webkit.sdk.WebResourceRequest;
import com.baidu.webkit.sdk.WebResourceResponse;

import org.json.JSONException;
import org.json.JSONObject;

import novel.shelf.util.NovelShelfUtils;

public class NgwebviewClient extends BdSailorWebViewClient {

    /**
     * Null until setProxyWebViewClient is called, so every callback checks it before forwarding.
     */
    public BdSailorWebViewClient proxy;
    /**
     * Set by the constructor and may be null; doUpdateVisitedHistory checks it before use.
     */
    public NgWebView ngWebView;
    public final static String UBC_GET_WEBVIEW_URL_ID = "1614";

    public NgwebviewClient(NgWebView ngWebview) {
        this.ngWebView = ngWebview;
    }

    @Override
    public void doUpdateVisitedHistory(BdSailorWebView webview, String s, boolean b) {
        // The delegate sees the event before this class records the URL.
        if (proxy != null) {
            proxy.doUpdateVisitedHistory(webview, s, b);
        }

        // All three checks are needed because s is dereferenced by equals and ngWebView receives
        // it.
        if (webview != null && s != null && ngWebView != null) {
            // Runs for every non-null URL, whether or not it matches the view's current URL.
            ngWebView.setAnyThreadUrl(s);
            final String vUrl = s;
            final String currentUrl = webview.getUrl();
            // For example, s "a" with getUrl() "b" schedules the record, while "a" and "a" does
            // not. A null getUrl() also schedules it, since equals(null) is false.
            if (!vUrl.equals(currentUrl)) {
                doUBCForDifferentUrl(currentUrl, vUrl);
            }
        }
    }

    /**
     * The JSON is built inside the runnable, so it is built when NovelShelfUtils runs the task,
     * not at call time. It has the shape {"ext":{"curl":current,"vUrl":visited},"type":0}.
     */
    private void doUBCForDifferentUrl(final String currentUrl, final String vUrl) {
        NovelShelfUtils.postDelayedTask(new Runnable() {
            @Override
            public void run() {
                JSONObject ubcJson = new JSONObject();
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("curl", currentUrl);
                    ext.put("vUrl", vUrl);
                    ubcJson.put("ext", ext);
                    ubcJson.put("type", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "doUBCForDifferentUrl", 3, 0L);
    }

    @Override
    public void onFormResubmission(BdSailorWebView webview, Message message, Message message1) {
        // Without a delegate, neither message is sent by this method.
        if (proxy != null) {
            proxy.onFormResubmission(webview, message, message1);
        }
    }

    @Override
    public void onLoadResource(BdSailorWebView webview, String s) {
        if (proxy != null) {
            proxy.onLoadResource(webview, s);
        }
    }

    @Override
    public void onPageCommitVisible(BdSailorWebView webview, String s) {
        if (proxy != null) {
            proxy.onPageCommitVisible(webview, s);
        }
    }

    @Override
    public void onPageFinished(BdSailorWebView webview, String s) {
        if (proxy != null) {
            proxy.onPageFinished(webview, s);
        }

    }

    @Override
    public void onPageStarted(BdSailorWebView webview, String s, Bitmap bitmap) {
        if (proxy != null) {
            proxy.onPageStarted(webview, s, bitmap);
        }
    }

    @Override
    public void onReceivedClientCertRequest(BdSailorWebView webview, ClientCertRequest clientCertRequest) {
        if (proxy != null) {
            proxy.onReceivedClientCertRequest(webview, clientCertRequest);
        }
    }

    @Override
    public void onReceivedError(BdSailorWebView webview, int i, String s, String s1) {
        if (proxy != null) {
            proxy.onReceivedError(webview, i, s, s1);
        }
    }

    @Override
    public void onReceivedError(BdSailorWebView webview, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (proxy != null) {
            proxy.onReceivedError(webview, webResourceRequest, webResourceError);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(BdSailorWebView webview, HttpAuthHandler httpAuthHandler, String s, String s1) {
        if (proxy != null) {
            proxy.onReceivedHttpAuthRequest(webview, httpAuthHandler, s, s1);
        }
    }

    @Override
    public void onReceivedHttpError(BdSailorWebView webview, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (proxy != null) {
            proxy.onReceivedHttpError(webview, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(BdSailorWebView webview, String s, String s1, String s2) {
        if (proxy != null) {
            proxy.onReceivedLoginRequest(webview, s, s1, s2);
        }
    }

    @Override
    public void onReceivedSslError(BdSailorWebView webview, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Without a delegate, this method makes no proceed or cancel call on the handler.
        if (proxy != null) {
            proxy.onReceivedSslError(webview, sslErrorHandler, sslError);
        }
    }

    @Override
    public boolean onRenderProcessGone(BdSailorWebView webview, RenderProcessGoneDetail detail) {
        // The delegate's answer is passed back unchanged; without a delegate the crash is reported
        // as not handled (false).
        if (proxy != null) {
            return proxy.onRenderProcessGone(webview, detail);
        }
        return false;
    }

    @Override
    public void onScaleChanged(BdSailorWebView webview, float v, float v1) {

        if (proxy != null) {
            proxy.onScaleChanged(webview, v, v1);
        }
    }

    @Override
    public void onUnhandledKeyEvent(BdSailorWebView webview, KeyEvent keyEvent) {
        if (proxy != null) {
            proxy.onUnhandledKeyEvent(webview, keyEvent);
        }
    }

    /**
     * Can be called at any time, including with null to detach. Each later callback uses whichever
     * delegate is current when it runs.
     */
    public void setProxyWebViewClient(BdSailorWebViewClient mProxyWebViewClient) {
        this.proxy = mProxyWebViewClient;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView webview, String s) {

        // Without a delegate this returns null, so no substitute response is supplied.
        if (proxy != null) {
            return proxy.shouldInterceptRequest(webview, s);
        }
        return null;
    }

    @Override
    public boolean shouldOverrideKeyEvent(BdSailorWebView webview, KeyEvent keyEvent) {

        // Without a delegate this returns false, so the key event is not claimed.
        if (proxy != null) {
            return proxy.shouldOverrideKeyEvent(webview, keyEvent);
        }

        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView webview, String s) {

        // Without a delegate this returns false, so this client does not claim the navigation.
        if (proxy != null) {
            return proxy.shouldOverrideUrlLoading(webview, s);
        }

        return false;

    }


}
