/*
 * Runnable that selects the stored position in the detail activity's listView and then invalidates
 * the list so it redraws.
 */
package app.novel.discovery.ui;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class SelectPositionTask implements Runnable {

    public final DiscoveryNovelDetailActivity activity;
    public final int position;

    public SelectPositionTask(DiscoveryNovelDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // listView is read when run executes, not at construction, so it must be set by then.
        this.activity.listView.setSelection(this.position);
        this.activity.listView.invalidate();
    }
}
