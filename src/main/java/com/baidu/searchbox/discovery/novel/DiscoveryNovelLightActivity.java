/*
 * Shows a light-browser web view as the whole screen and loads the start url from the intent, if
 * it has one. The wrapper made in onCreate is used by both the back handling and onDestroy, and
 * onDestroy releases it and sets it to null.
 */
package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

/**
 * A novel page in the light browser, opened on the url its intent names (bdsb_light_start_url).
 * Back steps through the page's history before closing.
 */
public class DiscoveryNovelLightActivity extends FragmentActivity {
    public static final String KEY_START_URL = "bdsb_light_start_url";

    public NovelLightBrowserWebViewWarpper browserWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browserWrapper = new NovelLightBrowserWebViewWarpper(new LightBrowserWebView(this));
        setContentView(browserWrapper.getLightBrowserWebView().getWebView());
        String url = getIntent().getStringExtra(KEY_START_URL);
        // An absent or empty url loads nothing, so the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            browserWrapper.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press after onDestroy has cleared the wrapper. When there
        // is no page history left, the default back closes the activity.
        if (browserWrapper != null && browserWrapper.getWebViewWrapper().canGoBack()) {
            browserWrapper.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (browserWrapper != null) {
            browserWrapper.destroy();
            // Setting the field to null after destroy makes the check in onBackPressed skip the
            // destroyed browser.
            browserWrapper = null;
        }
        super.onDestroy();
    }
}
