/*
 * Posted as a Runnable, it asks the page adapter to redraw the row that holds its bottom loader
 * item.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;

public class PageSelectRunnable implements Runnable {
    public final PageAdapter owner;

    public PageSelectRunnable(PageAdapter pageManager) {
        this.owner = pageManager;
    }

    @Override
    public void run() {
        //强制刷新Bottom
        PageAdapter pageManager = this.owner;
        // indexOf finds the first matching entry; if bottomLoader is absent it yields -1, which is
        // passed on as the position.
        pageManager.notifyItemChanged(pageManager.items.indexOf(pageManager.bottomLoader));
    }
}
