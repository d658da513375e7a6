/*
 * Runnable that makes the adapter rebind the row holding its bottom loader; the row is found by
 * searching items for bottomLoader when the task runs.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;

public class NotifyCurrentPageTask implements Runnable {
    public final PageAdapter adapter;

    public NotifyCurrentPageTask(PageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        PageAdapter pageAdapter = this.adapter;
        pageAdapter.notifyItemChanged(pageAdapter.items.indexOf(pageAdapter.bottomLoader));
    }
}
