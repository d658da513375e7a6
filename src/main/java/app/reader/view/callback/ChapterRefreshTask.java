/*
 * Re-resolves a load task's page to an adapter position without changing the items, moves there,
 * reports success and updates the current item if tracking is on.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

public class ChapterRefreshTask implements Runnable {
    public final IxleTiaView.LoadTask viewTask;

    public ChapterRefreshTask(IxleTiaView.LoadTask viewTask) {
        this.viewTask = viewTask;
    }

    @Override
    public void run() {

        int realPageIndex = IxleTiaView.resolvePosition(viewTask.view, viewTask.pageIndex, viewTask.forward);
        viewTask.view.moveToPosition(realPageIndex);
        if (viewTask.callback != null) {
            viewTask.callback.onSuccess(viewTask.pageIndex, realPageIndex);
        }
        if (viewTask.view.trackCurrentItem) {
            viewTask.view.updateCurrentItem();
        }
    }
}
