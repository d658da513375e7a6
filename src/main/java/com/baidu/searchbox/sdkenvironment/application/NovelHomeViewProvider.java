package com.baidu.searchbox.sdkenvironment.application;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuLpFontSize;

import app.novel.net.callback.NetworkUtils;
import app.reader.novel.framework.js.web.view.BridgeWebView;
import novel.jsbridge.NovelCoreJavaScriptInterface;

/**
 * The novel home the Novel tab shows (through CPUNovelAd.getNovelView): the union home page of the
 * novel server, the page NovelUnionHomeTab opens, at the font size the request asks for. As on the
 * novel home's web tabs, the page reaches the app through the novel JS bridge (Bdbox_android_novel)
 * and its links load in the view.
 */
public class NovelHomeViewProvider implements CPUNovelAd.NovelViewProvider {

    public static String getHomeUrl() {
        return String.format("%s/boxnovel/homepage", NetworkUtils.getBaseUrl());
    }

    @Override
    public View createNovelView(Context context, String appId, CPUWebAdRequestParam param) {
        final WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new NovelCoreJavaScriptInterface(context, new BridgeWebView() {
            @Override
            public Context getContext() {
                return webView.getContext();
            }

            @Override
            public View getView() {
                return webView;
            }

            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }
        }), "Bdbox_android_novel");
        CpuLpFontSize size = param == null ? CpuLpFontSize.REGULAR : param.getLpFontSize();
        webView.getSettings().setTextZoom(100 + 10 * (size.ordinal() - CpuLpFontSize.REGULAR.ordinal()));
        webView.loadUrl(getHomeUrl());
        return webView;
    }
}
