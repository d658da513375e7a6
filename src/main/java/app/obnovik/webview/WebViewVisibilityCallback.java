/*
 * When the value becomes true and LightBrowserWebView.b returns non-null for this web view, calls
 * c() on that result; false values and a null result do nothing.
 */
package app.obnovik.webview;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.obnovik.hooks.Callback2;

public class WebViewVisibilityCallback implements Callback2<Boolean> {
    public final LightBrowserWebView webView;

    public void onValueChanged(Object obj) {
        if (!((Boolean) obj).booleanValue() || LightBrowserWebView.b(webView) == null) {
            return;
        }
        LightBrowserWebView.b(webView).c();
    }

    public WebViewVisibilityCallback(LightBrowserWebView obnoVikWebView) {
        webView = obnoVikWebView;
    }
}
