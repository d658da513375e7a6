package com.baidu.searchbox.lightbrowser;

import com.baidu.searchbox.novelcore.browser.NovelBaseObnoVikActivity;

/**
 * The light browser screen: opens the page named by the "url" extra in an ObnoVikContainer. The
 * easybrowse scheme starts it; its base does the container's work.
 */
public class LightBrowserActivity extends NovelBaseObnoVikActivity {
}
