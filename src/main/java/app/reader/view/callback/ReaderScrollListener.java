/*
 * After every scroll step, reports each page in the visible range, first to last inclusive, to the
 * reader view's onPageVisible.
 */
package app.reader.view.callback;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.util.ReaderUtils;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import app.reader.page.ChapterPageState;

public class ReaderScrollListener extends RecyclerView.OnScrollListener {

    public final IxleTiaView readerView;

    public ReaderScrollListener(IxleTiaView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int first = ReaderUtils.findFirstVisiblePosition(layoutManager);
        int last = ReaderUtils.findLastVisiblePosition(layoutManager);
        // If either bound is negative the loop is skipped. Otherwise pages that were already
        // visible are reported again on every scroll event.
        if (first >= 0 && last >= 0) {
            for (int i = first; i <= last; i++) {
                ChapterPageState state = readerView.pageAdapter.getItemAt(i);
                readerView.onPageVisible(state);
            }
        }
    }
}
