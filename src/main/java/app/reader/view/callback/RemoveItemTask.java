/*
 * Removes the adapter's bottom loader row, if present, and notifies only that position.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;

public class RemoveItemTask implements Runnable {
    public final PageAdapter adapter;

    public RemoveItemTask(PageAdapter adapter2) {
        this.adapter = adapter2;
    }


    @Override
    public void run() {
        int bottomLoaderPosition = this.adapter.items.indexOf(this.adapter.bottomLoader);
        // indexOf returns -1 when the loader is absent, and then the task does nothing; at
        // position 12 only row 12 is removed.
        if (bottomLoaderPosition >= 0) {
            this.adapter.items.remove(bottomLoaderPosition);
            this.adapter.notifyItemRemoved(bottomLoaderPosition);
        }
    }
}
