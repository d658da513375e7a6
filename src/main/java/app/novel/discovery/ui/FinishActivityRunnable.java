/*
 * Runnable that finishes the activity referenced by the web comment callback; the activity is read
 * when run, not at construction.
 */
package app.novel.discovery.ui;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;

public class FinishActivityRunnable implements Runnable {
    public final DiscoveryNovelWebCommentActivity.WebCommentCallback owner;

    public FinishActivityRunnable(DiscoveryNovelWebCommentActivity.WebCommentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
