package com.baidu.searchbox.discovery.novel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.searchbox.appframework.BaseActivity;

import java.nio.charset.StandardCharsets;

/**
 * A novel web page (the second-level pages of the novel home: read histories, lists): loads
 * key_request_url, posting key_request_postdata when key_request_method is "post", under the
 * title key_novel_title.
 */
public class DiscoveryNovelSecondActivity extends BaseActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        Intent intent = getIntent();
        String title = intent.getStringExtra("key_novel_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = intent.getStringExtra("key_request_url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String postData = intent.getStringExtra("key_request_postdata");
        if ("post".equalsIgnoreCase(intent.getStringExtra("key_request_method"))) {
            webView.postUrl(url, postData == null ? new byte[0] : postData.getBytes(StandardCharsets.UTF_8));
        } else {
            webView.loadUrl(url);
        }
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
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
