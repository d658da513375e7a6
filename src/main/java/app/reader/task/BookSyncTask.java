/*
 * Applies the settings' queued store changes: each pending removal is unregistered and dropped
 * from the registered collection, then each pending add is registered.
 */
package app.reader.task;

public class BookSyncTask implements Runnable {

    public final ReaderSettings controller;

    public BookSyncTask(ReaderSettings controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        for (CosSign signId : this.controller.pendingRemovals) {
            this.controller.store.unregister(signId.signId);
            // The entry is removed through a newly built key from the first and second values, so
            // removal depends on that key's equality.
            this.controller.registered.remove(new PayBottomDialog(signId.first, signId.second));
        }
        // Queues are cleared only after their loops finish, so they are not modified while being
        // iterated.
        this.controller.pendingRemovals.clear();
        for (CosSign signId2 : this.controller.pendingAdds) {
            this.controller.store.register(signId2);
        }
        this.controller.pendingAdds.clear();
    }
}
