package com.baidu.searchbox.discovery.novel;

/**
 * A special (a themed book collection) of the novel store, shown from the url its intent names.
 */
public class DiscoveryNovelSpecialActivity extends DiscoveryNovelWebActivity {
}
