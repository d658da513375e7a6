/*
 * Syncs a single book to the cloud and keeps it in the local shelf cache when the sync reports
 * failure.
 */
package app.db.download;

import novel.task.CloudSync;
import novel.task.RewardAdCallback;
import ud264.ud248.ud6e0.uad88.shelf.cache.ShelfCacheHolder;

import app.promo.model.BookInfo;

public class ItemCheckTask implements Task {
    public final boolean shouldCheck;
    public final BookInfo item;

    /**
     * The dao argument is not stored.
     */
    public ItemCheckTask(SearchBoxDownloadDao dao, boolean shouldCheck, BookInfo item) {
        this.shouldCheck = shouldCheck;
        this.item = item;
    }

    @Override
    public void run() {
        if (shouldCheck) {
            BookInfo item = this.item;
            if (item != null && item != null) {
                CloudSync.init();
                // The callback is built with false and the same book, and an empty string is
                // passed as the last argument.
                boolean syncRes = CloudSync.syncBook(item,
                        new RewardAdCallback(false, item), "");
                // Only a false sync result adds the book to ShelfCacheHolder.store.
                if (!syncRes) {
                    ShelfCacheHolder.store.addBook(item);
                }
            }
        }

    }
}
