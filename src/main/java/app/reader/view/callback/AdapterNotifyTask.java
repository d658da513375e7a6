/*
 * Runnable that makes the page adapter rebind every item when it runs, usually after being posted.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;

public class AdapterNotifyTask implements Runnable {
    public final PageAdapter adapter;

    public AdapterNotifyTask(PageAdapter adapter2) {
        this.adapter = adapter2;
    }


    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
