/*
 * Removes the bottom loading row and clears the loading flag, acting only while that flag is set,
 * so repeated runs do nothing more.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

public class ClearPendingTask implements Runnable {
    public final IxleTiaView view;

    public ClearPendingTask(IxleTiaView view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        if (this.view.bottomLoading) {
            this.view.pageAdapter.updateBottomState(PageAdapter.LoadEvent.remove);
            IxleTiaView.setBottomLoading(this.view, false);
        }
    }
}
