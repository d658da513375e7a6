package com.baidu.searchbox.discovery.novel;

/**
 * The second page's script bridge as its tasks hold it (SecondPageScriptTask): this$0 is the page.
 */
public class DiscoveryNovelSecondActivity$a {
    public final DiscoveryNovelSecondActivity this$0;

    public DiscoveryNovelSecondActivity$a(DiscoveryNovelSecondActivity activity) {
        this.this$0 = activity;
    }
}
