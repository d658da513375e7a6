/*
 * Completion callback for chapters requested by loadNextChapter. Both outcomes clear the view's
 * loading-next flag so the next scroll can try again. A failure marks the bottom loader as an
 * error, and a success appends the built pages and removes the loader.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;
import app.reader.page.ChapterPageState;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import java.util.List;

import novel.sdk.core.reader.session.ChapterPageBuilder;

public class ChapterAppendCallback implements ChapterPageBuilder.PageBuildCallback {
    public final ReaderPageScrollListener scroller;

    public ChapterAppendCallback(ReaderPageScrollListener scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onError(String error) {
        IxleTiaView.setLoadingNext(this.scroller.view, false);
        this.scroller.view.pageAdapter.updateBottomState(PageAdapter.LoadEvent.error);
    }

    @Override
    public void onSuccess(List<ChapterPageState> list) {
        IxleTiaView.setLoadingNext(this.scroller.view, false);
        // A null or empty list only clears the flag and leaves the bottom loader row in place.
        if (this.scroller.view.pageAdapter != null && list != null && list.size() != 0) {
            this.scroller.view.pageAdapter.appendPages(list);
            this.scroller.view.pageAdapter.updateBottomState(PageAdapter.LoadEvent.remove);
        }
    }
}
