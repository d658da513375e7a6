/*
 * Converts the title callback into a wrapper-typed one: the view is wrapped in a new
 * SailorWebViewWrapper, passed to onReceivedTitleWarpper, and unwrapped with getWebView() for the
 * base handler. A null view stays null throughout.
 */
package com.baidu.searchbox.noveladapter.browser.webcore;

import com.baidu.browser.sailor.BdSailorWebChromeClient;
import com.baidu.browser.sailor.BdSailorWebView;

import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.core.BaseBrowserInterface;

public class NovelBdSailorWebChromeClient extends BdSailorWebChromeClient implements BaseBrowserInterface {

    @Override
    public void onReceivedTitle(BdSailorWebView webView, String title){
        onReceivedTitleWarpper(webView != null ? new SailorWebViewWrapper(webView):null, title);
    }

    public void onReceivedTitleWarpper(SailorWebViewWrapper webViewWrapper, String title) {
        super.onReceivedTitle(webViewWrapper != null ? webViewWrapper.getWebView(): null, title);
    }
}
