package com.baidu.searchbox.discovery.novel;

/**
 * A book's detail page (page type "1"): a novel web page opened with the same extras as the
 * second-level pages.
 */
public class DiscoveryNovelDetailActivity extends DiscoveryNovelSecondActivity {
}
