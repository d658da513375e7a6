package com.pribeza.board.v_x_b.a_x_b.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.WebViewCompat;

import app.bus.EventBusHelper;
import app.bus.EventMessage;
import app.ui.base.BaseFragment;
import lib.stats.tracker.click.ClickTracker;

public class SearchResultFragment extends BaseFragment {

    @BindView(R.id.web_view)
    public WebViewCompat mWebView;

    public String currentUrl;

    public static boolean shouldOverrideUrl(SearchResultFragment sr, WebView webView, String url) {
        return sr.handleUrl(webView, url);
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        }
    }

    public boolean handleBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        final WebSettings webSettings = mWebView.getSettings();
        mWebView.addJavascriptInterface(this, "javatojs");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheMaxSize(1 * 1024 * 1024);
        webSettings.setDatabasePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSavePassword(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            public boolean pageFinishReported = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return shouldOverrideUrl(SearchResultFragment.this, view, url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null && request.getUrl() != null) {
                    return shouldOverrideUrl(SearchResultFragment.this, view, request.getUrl().toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ClickTracker.trackPageFinished(this, view, url);
                super.onPageFinished(view, url);
                // Posted only for the first finished page load.
                if (!pageFinishReported) {
                    pageFinishReported = true;
                    EventBusHelper.postEvent(new EventMessage(6, Integer.valueOf(2)));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ClickTracker.trackPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }
        });

        loadUrl(currentUrl);
    }

    private boolean handleUrl(WebView view, String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                startActivity(intent);
            } catch (Exception ignored) {
            }
        }
        return true;
    }
}
