package com.baidu.searchbox.discovery.novel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.novel.discovery.ui.PersonalBackClickListener;
import app.novel.discovery.ui.PersonalLongClickListener;

/**
 * The reader's personal page of the novel store, a light browser page loaded from the url its
 * intent names (key_request_url). Back steps through the page's history before closing.
 */
public class DiscoveryNovelPersonalActivity extends FragmentActivity {
    public NovelLightBrowserWebViewWarpper browserWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browserWrapper = new NovelLightBrowserWebViewWarpper(new LightBrowserWebView(this));
        BdSailorWebView webView = browserWrapper.getLightBrowserWebView().getWebView();
        webView.setOnLongClickListener(new PersonalLongClickListener(this));
        setContentView(webView);
        handleIntent(this, getIntent());
    }

    /** Loads the page the intent names; a missing url leaves the page as it is. */
    public static void handleIntent(DiscoveryNovelPersonalActivity activity, Intent intent) {
        if (activity == null || intent == null || activity.browserWrapper == null) {
            return;
        }
        String url = intent.getStringExtra(DiscoveryNovelWebActivity.KEY_REQUEST_URL);
        if (!TextUtils.isEmpty(url)) {
            activity.browserWrapper.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        new PersonalBackClickListener(this).onClick(browserWrapper.getLightBrowserWebView().getWebView());
    }

    @Override
    public void onDestroy() {
        if (browserWrapper != null) {
            browserWrapper.destroy();
            browserWrapper = null;
        }
        super.onDestroy();
    }
}
