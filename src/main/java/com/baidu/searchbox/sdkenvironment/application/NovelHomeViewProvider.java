package com.baidu.searchbox.sdkenvironment.application;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
 * and its links to the novel server load in the view; links to other sites open outside it.
 */
public class NovelHomeViewProvider implements CPUNovelAd.NovelViewProvider {

    public static String getHomeUrl() {
        return String.format("%s/boxnovel/homepage", NetworkUtils.getBaseUrl());
    }

    @Override
    public View createNovelView(Context context, String appId, CPUWebAdRequestParam param) {
        final WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isNovelServerUrl(url)) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
        });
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

    public static boolean isNovelServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(NetworkUtils.getBaseUrl());
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }
}
