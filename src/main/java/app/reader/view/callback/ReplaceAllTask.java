/*
 * Runnable that replaces every adapter row with a new page list. The old size is read before clear
 * so notifyItemRangeRemoved covers all removed rows (12 rows gives positions 0 to 11), then
 * appendPages adds the new pages. If items is null, both steps are skipped.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;

import java.util.List;

public class ReplaceAllTask implements Runnable {
    public final PageAdapter adapter;
    public final List pages;

    public ReplaceAllTask(PageAdapter adapter, List list) {
        this.adapter = adapter;
        this.pages = list;
    }

    @Override
    public void run() {
        if (this.adapter.items != null) {
            int size = this.adapter.items.size();
            this.adapter.items.clear();
            this.adapter.notifyItemRangeRemoved(0, size);
            this.adapter.appendPages(this.pages);
        }
    }
}
