package com.baidu.searchbox.discovery.novel;

/**
 * The novel store's search results, shown from the url its intent names.
 */
public class DiscoveryNovelSearchResultActivity extends DiscoveryNovelWebActivity {
}
