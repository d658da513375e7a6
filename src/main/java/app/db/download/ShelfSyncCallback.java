/*
 * Runs after a successful download-table transaction and, when asked, reports the changed novel
 * items. It first initializes CloudSync, then submits a request built from the items. If the
 * submit returns false, the same items go into ShelfCacheHolder's store. Nothing happens when
 * reporting is off or the list is null or empty.
 */
package app.db.download;

import java.util.List;

import novel.task.CloudSync;
import ud264.ud248.ud6e0.uad88.shelf.cache.ShelfCacheHolder;

public class ShelfSyncCallback implements Task {
    /**
     * 是否需要上报变更的小说数据
     */
    public final boolean reportNovelChange;
    /**
     * 如果增删改查成功需要上报的小说数据项
     */
    public final List downOrDeletedItems;
    public ShelfSyncCallback( SearchBoxDownloadDao dbHelper,
                              boolean reportNovelChange, List downOrDeletedItems
    ) {
        // The helper argument is not stored; only the flag and the item list are kept.
        this.reportNovelChange = reportNovelChange;
        this.downOrDeletedItems = downOrDeletedItems;
    }

    @Override
    public void run() {
        if (reportNovelChange) {
            if (downOrDeletedItems != null && !downOrDeletedItems.isEmpty()) {
                reportNovelChange(downOrDeletedItems);
            }
        }
    }
    private void reportNovelChange( List novelItems) {
        if (novelItems == null || novelItems.isEmpty()) {
            return;
        }
        CloudSync.initialize();
        // The request is built with false as its flag and submitted with an empty final argument.
        if (!CloudSync.submit(novelItems, CloudSync.buildRequest(novelItems, false), "")) {
            // Items that could not be submitted are kept in the shelf cache.
            ShelfCacheHolder.store.addBooks(novelItems);
        }
    }
}
