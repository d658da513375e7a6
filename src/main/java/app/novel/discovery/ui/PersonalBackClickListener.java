/*
 * Back-button handler for the personal page. After recording the click, it steps back in the
 * embedded web view's history when that view can go back, and finishes the activity otherwise.
 */
package app.novel.discovery.ui;

import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.novel.blink.webview.SailorWebViewWrapper;
import lib.stats.tracker.click.ViewClickTracker;

public class PersonalBackClickListener implements View.OnClickListener {

    public final DiscoveryNovelPersonalActivity activity;

    public PersonalBackClickListener(DiscoveryNovelPersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.track(view);
        NovelLightBrowserWebViewWarpper browser = activity.browserWrapper;
        // With no browser wrapper there is no history to use, so control falls through to
        // finish().
        if (browser != null) {
            SailorWebViewWrapper wrapper = browser.getWebViewWrapper();
            BdSailorWebView webView = wrapper.webView;
            // A missing web view is treated as not destroyed
            if ((webView != null
                    ? !wrapper.webView.isDestroyed() : true)
                    && activity.browserWrapper.getWebViewWrapper().canGoBack()) {
                // Returning here keeps the activity open after the web view has stepped back one
                // page.
                activity.browserWrapper.goBack();
                return;
            }
        }
        activity.finish();
    }
}
