/*
 * Runnable that saves the item list given at construction into ItemCache when it runs.
 */
package app.bridge;

import java.util.List;

import app.host.runtime.button.interactive.cache.ItemCache;

public class ItemsTask implements Runnable {
    public final List list;

    public ItemsTask(CreateInteractiveBtnApi api, List items) {
        list = items;
    }

    @Override
    public void run() {
        ItemCache.save(list);
    }
}
