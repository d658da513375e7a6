/*
 * Completion callback for loadPreviousChapter that keeps the requested chapter index. Both
 * outcomes clear the loading-previous flag. A failure reports that index to the view and refreshes
 * the load state, and a success prepends the pages through loadPages and removes the top loader.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;
import app.reader.page.ChapterPageState;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import java.util.List;

import novel.sdk.core.reader.session.ChapterPageBuilder;

public class PreviousChapterLoadCallback implements ChapterPageBuilder.PageBuildCallback {
    public final int chapterIndex;
    public final ReaderPageScrollListener scroller;

    public PreviousChapterLoadCallback(ReaderPageScrollListener scroller, int chapterIndex) {
        this.scroller = scroller;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onError(String error) {
        IxleTiaView.setLoadingPrevious(this.scroller.view, false);
        this.scroller.view.onChapterLoadFailed(this.chapterIndex);
        this.scroller.view.refreshLoadState();
    }

    @Override
    public void onSuccess(List<ChapterPageState> list) {
        IxleTiaView.setLoadingPrevious(this.scroller.view, false);
        if (this.scroller.view.pageAdapter != null && list != null && list.size() != 0) {
            // The last page of the list is wrapped with this callback in a ChapterPageHolder for
            // loadPages; a null or empty list skips this step and leaves the top loader in place.
            ChapterPageState promoChapterState = list.get(list.size() - 1);
            this.scroller.view.pageAdapter.loadPages(list, new ChapterPageHolder(this, promoChapterState));
            this.scroller.view.pageAdapter.updateTopState(PageAdapter.LoadEvent.remove);
        }
    }
}
