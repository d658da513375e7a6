/*
 * Web view client that, after each page finishes loading, asks CommandUtils.getInjectScript in
 * mode 1 for a script and runs it in the page through a javascript: URL.
 */
package com.baidu.searchbox.discovery.novel.command;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.browser.webcore.NovelBdSailorWebViewClient;

import app.novel.sdk.discovery.ui.util.CommandUtils;
import app.novel.blink.webview.SailorWebViewWrapper;

public class CommandWebViewClient extends NovelBdSailorWebViewClient {

    public Activity mActivity;

    public CommandWebViewClient(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onPageFinishedWarpper(SailorWebViewWrapper view, String url) {
        super.onPageFinishedWarpper(view, url);
        String script = CommandUtils.getInjectScript(mActivity, 1);
        // TextUtils.isEmpty covers both null and "", so nothing is loaded when no script comes
        // back.
        if (!TextUtils.isEmpty(script)) {
            view.loadUrl("javascript:" + script);
        }
    }
}
