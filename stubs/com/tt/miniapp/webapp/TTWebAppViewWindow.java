package com.tt.miniapp.webapp;

import android.app.Activity;
import android.webkit.WebView;

import com.tt.miniapp.page.AppbrandViewWindowBase;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.AppBrandTabUi;

/**
 * Stand-in for the mini-program engine's web app window (not rebuilt): a page window with a plain
 * web view that loads the web app's start page.
 */
public class TTWebAppViewWindow extends AppbrandViewWindowBase {
    private final WebView webView;

    public TTWebAppViewWindow(Activity activity, AppInfoEntity appInfo) {
        super(activity);
        webView = new WebView(activity);
        addView(webView);
        if (appInfo != null && appInfo.startPage != null) {
            webView.loadUrl(appInfo.startPage);
        }
    }

    public static TTWebAppViewWindow 췌(Activity activity, AppBrandTabUi tabUi, AppInfoEntity appInfo) {
        return new TTWebAppViewWindow(activity, appInfo);
    }

    @Override
    public void onNavigate(String openType) {
    }
}
