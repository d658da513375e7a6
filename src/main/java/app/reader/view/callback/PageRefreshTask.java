/*
 * Refreshes the view's page at the owner's pageIndex, read when the task runs, not when it is
 * built.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

public class PageRefreshTask implements Runnable {
    public final IxleTiaView.PageTask owner;

    public PageRefreshTask(IxleTiaView.PageTask n) {
        this.owner = n;
    }

    @Override
    public void run() {
        this.owner.view.refreshPage(this.owner.pageIndex);
    }
}
