/*
 * Carries one DownloadItem and, when run, passes it to the adapter's updateGroupStatus.
 */
package app.novel.download.adapter;

import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;

public class ItemUpdateTask implements Runnable {
    public final DownloadListAdapter listener;
    public final DownloadItem item;

    public ItemUpdateTask(DownloadListAdapter controller, DownloadItem item) {
        listener = controller;
        this.item = item;
    }

    @Override
    public void run() {
        listener.updateGroupStatus(item);
    }
}
