package com.baidu.searchbox.discovery.novel;

/**
 * A special (topic) page (page type "3"): a novel web page opened with the same extras as the
 * second-level pages.
 */
public class DiscoveryNovelSpecialActivity extends DiscoveryNovelSecondActivity {
}
