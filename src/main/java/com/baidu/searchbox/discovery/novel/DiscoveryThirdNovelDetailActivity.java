package com.baidu.searchbox.discovery.novel;

/**
 * A book's detail page on a partner site, opened in the light browser on the redirected url.
 */
public class DiscoveryThirdNovelDetailActivity extends DiscoveryNovelLightActivity {
}
