package com.baidu.searchbox.discovery.novel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.sdkenvironment.application.NovelHomeViewProvider;

import java.nio.charset.StandardCharsets;

import app.novel.net.callback.NetworkUtils;
import app.reader.novel.framework.js.web.view.BridgeWebView;
import novel.jsbridge.NovelCoreJavaScriptInterface;
import novel.shelf.util.AppConfig;
import novel.shelf.util.NovelShelfUtils;

/**
 * The novel store's web pages (second pages, book detail, specials): the page the intent names
 * (key_request_url, fetched with key_request_method, posting key_request_postdata) under the
 * title key_novel_title. The page reaches the app through the novel JS bridge (Bdbox_android_novel),
 * so only the novel server's and the novel front end's (NOVEL_FE_HOST) pages load here; a link to
 * another address opens outside the app.
 */
public class DiscoveryNovelWebActivity extends FragmentActivity {
    public static final String KEY_REQUEST_URL = "key_request_url";
    public static final String KEY_REQUEST_METHOD = "key_request_method";
    public static final String KEY_REQUEST_POSTDATA = "key_request_postdata";
    public static final String KEY_NOVEL_TITLE = "key_novel_title";

    public WebView webView;
    public NovelCoreJavaScriptInterface jsBridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isNovelPage(url)) {
                    return false;
                }
                NetworkUtils.startActivity(DiscoveryNovelWebActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        jsBridge = new NovelCoreJavaScriptInterface(this, new BridgeWebView() {
            @Override
            public android.content.Context getContext() {
                return DiscoveryNovelWebActivity.this;
            }

            @Override
            public View getView() {
                return webView;
            }

            @Override
            public void loadUrl(String url) {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
        });
        webView.addJavascriptInterface(jsBridge, "Bdbox_android_novel");
        setContentView(webView);
        loadPage(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadPage(intent);
    }

    /** A missing url, or one off the novel server and its front end, leaves the page as it is. */
    public void loadPage(Intent intent) {
        if (intent == null || webView == null) {
            return;
        }
        String url = intent.getStringExtra(KEY_REQUEST_URL);
        if (TextUtils.isEmpty(url) || !isNovelPage(url)) {
            return;
        }
        String title = intent.getStringExtra(KEY_NOVEL_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if ("post".equalsIgnoreCase(intent.getStringExtra(KEY_REQUEST_METHOD))) {
            String postData = intent.getStringExtra(KEY_REQUEST_POSTDATA);
            webView.postUrl(url, postData == null ? new byte[0] : postData.getBytes(StandardCharsets.UTF_8));
        } else {
            webView.loadUrl(url);
        }
    }

    /** Whether url is on the novel server or on the novel front end (same scheme, host and port). */
    public static boolean isNovelPage(String url) {
        if (NovelHomeViewProvider.isNovelServerUrl(url)) {
            return true;
        }
        Uri target = Uri.parse(url);
        Uri front = Uri.parse(AppConfig.getValue("NOVEL_FE_HOST",
                NovelShelfUtils.isHttpsEnabled() ? "https://novel.example" : "http://novel.example"));
        return front.getScheme() != null && front.getScheme().equalsIgnoreCase(target.getScheme())
                && front.getHost() != null && front.getHost().equalsIgnoreCase(target.getHost())
                && front.getPort() == target.getPort();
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
