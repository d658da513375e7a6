package com.baidu.searchbox.story;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

/**
 * The novel's pay page (buying chapters, a book or beans): the page of the novel server that
 * "bdsb_light_start_url" names. The payment itself belongs to the wallet ("bdsb_wallet_appid"),
 * which is not linked here, so a purchase started on the page stays unpaid.
 */
public class NovelPayActivity extends FragmentActivity {
    public static final String EXTRA_START_URL = "bdsb_light_start_url";
    public static final String EXTRA_WALLET_APP_ID = "bdsb_wallet_appid";

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_START_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
