/*
 * Keeps the light-browser web view for back handling; NavigateBackRunnable reads its webView
 * field.
 */
package app.obnovik.webview;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.core.browser.ng.view.back.BackHandler;

public class WebViewHolder implements BackHandler.Listener {
    public final LightBrowserWebView webView;

    public WebViewHolder(LightBrowserWebView obnoVikWebView) {
        webView = obnoVikWebView;
    }
}
