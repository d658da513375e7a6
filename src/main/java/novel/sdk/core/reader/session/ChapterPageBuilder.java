/*
 * Lays out a chapter's text into ChapterPageState pages and caches the lists by chapter index.
 * buildPagesAsync answers from pageCache or posts a PageBuildTask, which calls buildChapterPages
 * and stores its result. That method fetches the presenter and chapter model, rejects a chapter
 * whose load failed, and passes a start position to buildPages, which lays out pages until the
 * chapter end. validatePage separately checks one page.
 */
package novel.sdk.core.reader.session;

import app.reader.page.ChapterPageState;
import app.reader.book.BookSource;
import app.reader.fill.PageController;
import app.reader.core.api.ReaderController;
import reader.chapter.load.PirateChapterLoader;
import ixletia.task.ReaderThreads;
import app.reader.view.callback.ReaderLogger;
import app.reader.page2.ReaderPresenter;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.view.PagedTextView;
import app.reader.view.TextCursor;
import app.reader.text.config.action.ActionMap;
import app.reader.core.view.PaintContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChapterPageBuilder {
    public  static  ChapterPageBuilder instance;
    /**
     * Maps a chapter index to its laid-out pages. It is null until the first buildPagesAsync call,
     * is filled by PageBuildTask and is emptied by clearCache.
     */
    public ConcurrentHashMap<Integer, List<ChapterPageState> > pageCache;
      public int version = 1;
    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static ChapterPageBuilder getInstance() {
        if (instance == null) {
            instance = new ChapterPageBuilder();
        }
        return instance;
    }
    public interface PageBuildCallback {
        void onSuccess(List<ChapterPageState> pages);
        void onError(String error);
    }

    /**
     * Returns null if any argument is null. Otherwise the list starts with the given page laid out
     * from end, and each following page starts where the last one stopped, so a chapter that fits
     * on one page yields a one-element list.
     */
    public final List<ChapterPageState> buildPages(PaintContext pageSource, PagedTextView pageView, int chapterIndex, ChapterPageState page, TextCursor end) {
        if (pageView == null||pageSource == null||page == null||end == null) {
            return null;
        }
        pageView.pageData = pageSource;
        List<ChapterPageState> textPageList = new ArrayList<>();
        // Copies the start cursor into the page; layoutPage then fills afterCanvas with the
        // position where the page ends.
        page.beforeCanvas.initFrom(end);
        pageView.addPage(page);
        pageView.layoutPage(page, page.beforeCanvas, page.afterCanvas);
        BookSource textModel = PirateChapterLoader.getInstance().readerModel;
        if (!page.beforeCanvas.isEmpty() && textModel != null) {
            page.label = ((ShiftModelList) textModel).getPositionKeyFor(page.pageIndex, page.beforeCanvas);
        }
        page.status = ChapterPageState.PageStatus.Ready;
        textPageList.add(page);
        // Lay out following pages until the chapter end is reached.
        while (!page.afterCanvas.isEnd()) {
            ChapterPageState endPage = new ChapterPageState();
           endPage.pageIndex = chapterIndex;
            // Chaining each page's start to the previous page's end keeps pages contiguous, with
            // no text skipped or repeated.
            endPage.beforeCanvas.initFrom(page.afterCanvas);
            pageView.addPage(endPage);
            pageView.layoutPage(endPage, endPage.beforeCanvas, endPage.afterCanvas);
            if (!page.beforeCanvas.isEmpty() && textModel != null) {
                endPage.label = ((ShiftModelList) textModel).getPositionKeyFor(chapterIndex, endPage.beforeCanvas);
            }
            endPage.status = ChapterPageState.PageStatus.Ready;
            textPageList.add(endPage);
            page = endPage;
        }
        return textPageList;
    }

    /**
     * Returns true only when the reader controller and its page controller exist, page is non-null
     * and createPageFromState yields an item. Any exception, including a failed cast, or an
     * OutOfMemoryError gives false after a System.gc request.
     */
    public boolean validatePage(PaintContext pageSource, ChapterPageState page) {
        try {
            ActionMap presenter = (ActionMap) ReaderController.instance;
            if (presenter == null) {
                return false;
            }
            PageController adapter = presenter.pageController;
           if (adapter== null) {
               return false;
           }
            if(page == null){
                return false;
            }

            BookSource.BookItem b2 = adapter.createPageFromState(pageSource,page);

            // A page with nothing after it still counts as valid.
            if (b2 == null&&page.afterCanvas.isEmpty()) {
                // An empty afterCanvas still passes: b2 is given a BookItem so that the null check
                // below succeeds.
                b2 = new BookSource.BookItem(null, -1, ShiftModelList.encodeKey(0, 0, 0));
            }
            if(b2 == null){
                return false;
            }
        } catch (Exception e) {
            System.gc();
            return false;
        } catch (OutOfMemoryError e) {
            System.gc();
            return false;
        }
        return true;
    }
    public void clearCache(){
        if (pageCache != null) {
            pageCache.clear();
        }
    }

    /**
     * Returns null for a negative index, a missing presenter or model, a model whose models list
     * is empty, a chapter in state FAILED_NETWORK_DATA_ERROR, a null start position or any
     * exception. Otherwise it returns the pages from buildPages.
     */
    public final List<ChapterPageState> buildChapterPages(PaintContext pageSource,int chapterIndex) {
        if (chapterIndex < 0) {
            return null;
        }
        ReaderPresenter presenter;
        BookSource model;
        try {
            presenter = (ReaderPresenter) ReaderController.instance;
            if (presenter == null) {
                return null;
            }
            model = PirateChapterLoader.getInstance().readerModel;
            if (model == null || ((ShiftModelList) model).models.size() == 0) {
                return null;
            }
        }catch (Exception e){
            e.getMessage();
            return null;
        }

        try {
            ShiftModelList m = (ShiftModelList) model;
            BookSource.LoadState state = m.getStyleAt(chapterIndex);
            if (state == BookSource.LoadState.FAILED_NETWORK_DATA_ERROR) {
                return null;
            }
            // Layout starts from the position that encodeKey(0, 0, 0) gives within this chapter.
            TextCursor end = m.buildPosition(chapterIndex, ShiftModelList.encodeKey(0, 0, 0));
            if (end == null) {
                return null;
            }
            ChapterPageState startPage = new ChapterPageState();
            startPage.pageIndex = chapterIndex;
            return buildPages(pageSource, presenter.getPageSession(), chapterIndex, startPage, end);
            } catch (Exception e) {
                e.getMessage();
                return null;
            }
        }
        public void buildPagesAsync(PaintContext pageSource, int chapterIndex, PageBuildCallback callback) {
            ReaderLogger.logEvent("buildChapterTextPages");
            String d = "buildChapterTextPages:" + chapterIndex;

        List<ChapterPageState> pagelist = null;

            // A cache hit is answered at once on the calling thread. With a null callback the hit
            // is ignored and a rebuild is still posted.
            if (pageCache != null) {
                pagelist = pageCache.get(chapterIndex);
            } else {
                pageCache = new ConcurrentHashMap<Integer,List<ChapterPageState> >();
                pagelist = null;
            }
            if (pagelist != null && callback != null) {
                String s = "match chapter pages cache, chapterindex:" + chapterIndex;

                callback.onSuccess(pagelist);
                return;
            }
            if (pageCache == null) {
                pageCache = new ConcurrentHashMap<Integer,List<ChapterPageState> >();
            }
            // Posting with delay 0 runs the build outside this call, so the callback fires later
            // from the task.
            ReaderThreads.postDelayedTask(new PageBuildTask(this,pageSource,chapterIndex,callback),0);
        }
}
