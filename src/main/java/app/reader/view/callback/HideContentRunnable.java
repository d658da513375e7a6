/*
 * Runnable that marks the reader view's content hidden. If the top state bar is showing, it also
 * tells the page adapter to remove it through a remove load event.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import reader.pages.adapter.PageAdapter;

public class HideContentRunnable implements Runnable {
    public final IxleTiaView readerView;
    public HideContentRunnable(IxleTiaView readerView){
        this.readerView = readerView;
    }
    @Override
    public void run() {
        IxleTiaView.setContentHidden(readerView, true);
        if(readerView.showingTopState) {
            readerView.pageAdapter.updateTopState(PageAdapter.LoadEvent.remove);
        }
    }
}
