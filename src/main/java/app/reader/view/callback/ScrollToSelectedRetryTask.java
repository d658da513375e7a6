/*
 * Asks the adapter to rebind the row holding its top loader, found by indexOf when the task runs.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;

public class ScrollToSelectedRetryTask implements Runnable {
    public final PageAdapter adapter;

    public ScrollToSelectedRetryTask(PageAdapter adapter2) {
        this.adapter = adapter2;
    }


    @Override
    public void run() {
        this.adapter.notifyItemChanged(this.adapter.items.indexOf(this.adapter.topLoader));
    }
}
