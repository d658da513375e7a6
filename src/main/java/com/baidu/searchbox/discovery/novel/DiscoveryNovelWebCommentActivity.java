package com.baidu.searchbox.discovery.novel;

/**
 * A book's comments, the web comment page opened in the light browser from the reader's menu and
 * the last page's comment card.
 */
public class DiscoveryNovelWebCommentActivity extends DiscoveryNovelLightActivity {

    /** The page's hook back to its activity (FinishActivityRunnable closes it). */
    public static class WebCommentCallback {
        public final DiscoveryNovelWebCommentActivity activity;

        public WebCommentCallback(DiscoveryNovelWebCommentActivity activity) {
            this.activity = activity;
        }
    }
}
