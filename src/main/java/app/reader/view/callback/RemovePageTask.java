/*
 * Runnable that removes the adapter's top loader row if it is there. The index is found before
 * removal so notifyItemRemoved reports the row's old position; if the loader is missing, indexOf
 * gives -1 and nothing changes.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;

public class RemovePageTask implements Runnable {
    public final PageAdapter adapter;

    public RemovePageTask(PageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int indexOf = this.adapter.items.indexOf(this.adapter.topLoader);
        if (indexOf >= 0) {
            this.adapter.items.remove(indexOf);
            this.adapter.notifyItemRemoved(indexOf);
        }
    }
}
