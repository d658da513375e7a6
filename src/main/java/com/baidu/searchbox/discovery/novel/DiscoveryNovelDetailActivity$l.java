package com.baidu.searchbox.discovery.novel;

/**
 * The detail page's script bridge as its tasks hold it (EvaluateScriptTask): this$0 is the page.
 */
public class DiscoveryNovelDetailActivity$l {
    public final DiscoveryNovelDetailActivity this$0;

    public DiscoveryNovelDetailActivity$l(DiscoveryNovelDetailActivity activity) {
        this.this$0 = activity;
    }
}
