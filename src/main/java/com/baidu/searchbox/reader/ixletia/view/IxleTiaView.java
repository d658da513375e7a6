package com.baidu.searchbox.reader.ixletia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import android.net.Uri;

import app.novel.net.callback.NetworkUtils;
import app.reader.core.api.ResultCallbacks;
import app.reader.errorpage.ErrorPageView;
import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;
import app.reader.view.PageLayout;
import app.reader.view.callback.ChapterLoadTask;
import app.reader.view.callback.HideMenuRunnable;
import app.reader.view.callback.ReaderPageScrollListener;
import app.reader.view.callback.ReaderScrollListener;
import app.reader.view.callback.ReaderTouchListener;
import app.reader.view.callback.ShowMenuRunnable;
import app.reader.view.callback.ShowErrorPageRunnable;
import ixletia.task.ChapterState;
import ixletia.task.ReaderThreads;
import novel.sdk.core.reader.session.ChapterPageBuilder;
import reader.chapter.load.PirateChapterLoader;
import reader.manager.ChapterStyle;
import reader.pages.adapter.PageAdapter;

/**
 * The lite reader's view: the book's pages one under the other in a scrolling list. Each chapter
 * is cut into pages of the view's size the way the page reader cuts them.
 */
public class IxleTiaView extends FrameLayout {

    /**
     * Told when the list scrolls.
     */
    public interface ScrollCallback {
    }

    /**
     * Told of the view's state changes.
     */
    public interface ViewCallback {
    }

    /**
     * Listens to the view for its activity.
     */
    public interface ViewListener {
    }

    /**
     * Told when a drag ends at the top or at the bottom of the list.
     */
    public interface EdgeListener {
        void onReachTop();

        void onReachBottom();
    }

    /**
     * The host's callbacks for the page list of a view (outer).
     */
    public static class ReaderCallback {
        public final IxleTiaView outer;

        public ReaderCallback(IxleTiaView outer) {
            this.outer = outer;
        }
    }

    /**
     * Told when the loading overlay over the list timed out.
     */
    public interface LoadingListener {
        void onLoadingTimeout();
    }

    /**
     * How a chapter load on the list ended: the chapter's page and its position in the list, or
     * the failure.
     */
    public interface LoadCallback {
        void onSuccess(int pageIndex, int realIndex);

        void onFailure(int pageIndex, String message);
    }

    /**
     * A chapter load on the list: the chapter read before (prevIndex), the one loaded (pageIndex),
     * the mode it came in and whether the list moves forward to it.
     */
    public static class LoadTask {
        public IxleTiaView view;
        public LoadCallback callback;
        public int prevIndex;
        public int pageIndex;
        public int mode;
        public boolean forward;
    }

    /**
     * A page of the list to draw again.
     */
    public static class PageTask {
        public IxleTiaView view;
        public int pageIndex;
    }

    /**
     * A page's links: the view they are on and the page.
     */
    public static class LinkTask {
        public IxleTiaView outer;
        public ChapterPageState captured;
    }

    public static long lastScrollTime;
    public static long lastReportTime;

    public final IxleTiaActivity activity;
    public final Context hostContext;
    public final RecyclerView recyclerView;
    public final RecyclerView pageListView;
    public final List<ChapterStyle> chapters = new ArrayList<>();
    /**
     * Chapter index and text of each page, in reading order.
     */
    public final List<int[]> pageChapters = new ArrayList<>();
    public final List<String> pageTexts = new ArrayList<>();
    public ChapterState chapterState;
    public ScrollCallback scrollCallback;
    public int touchAction;
    public int lastTouchAction;
    public int moveCount;
    public float downX;
    public float downY;
    public float distanceX;
    public float distanceY;
    public boolean loadingNext;
    public boolean loadingPrevious;
    public boolean bottomLoading;
    /** Scrolling up at the top loads the chapter before (off while the loading delay hides the list). */
    public boolean canLoadPrevious = true;
    public boolean showingTopState;
    public long nextLoadStartTime;
    public long prevLoadStartTime;
    /**
     * The list of chapter pages (text, ad, error and loading items) the scroll and load callbacks
     * work on; null while the view shows its plain pages.
     */
    public PageAdapter pageAdapter;
    public ErrorPageView errorPageView;
    public EdgeListener edgeListener;
    public LoadingListener loadingListener;
    public boolean trackCurrentItem;
    public ChapterPageState currentItem;
    public ChapterPageState previousItem;
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final int padding;

    public IxleTiaView(IxleTiaActivity activity) {
        super(activity);
        this.activity = activity;
        this.hostContext = activity;
        float density = getResources().getDisplayMetrics().density;
        padding = (int) (16 * density);
        textPaint.setTextSize(18 * density);
        setBackgroundColor(Color.rgb(0xF6, 0xF1, 0xE4));
        recyclerView = new RecyclerView(activity);
        pageListView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView page = new TextView(parent.getContext());
                page.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
                page.setTextColor(Color.rgb(0x33, 0x2B, 0x20));
                page.setPadding(padding, padding, padding, padding);
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(pageTexts.get(position));
            }

            @Override
            public int getItemCount() {
                return pageTexts.size();
            }
        });
        recyclerView.setOnTouchListener(new ReaderTouchListener(this));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A pirated book's list: its chapters' pages go through the page adapter (text, loading, error,
     * ad items), and the scroll listeners load the chapter before or after as the list nears an end
     * and make the page in sight the reading position.
     */
    public void usePageAdapter() {
        pageAdapter = new PageAdapter();
        pageAdapter.readerCallback = new ReaderCallback(this);
        recyclerView.setAdapter(pageAdapter);
        recyclerView.addOnScrollListener(new ReaderPageScrollListener(this, false));
        recyclerView.addOnScrollListener(new ReaderScrollListener(this));
    }

    /**
     * Loads the chapter (mode is the loader's direction) and shows it from its first page: the list
     * takes its pages in place of the chapters listed, or beside a neighbouring chapter.
     */
    public void openChapter(final int chapterIndex, int mode, LoadCallback callback) {
        final LoadTask task = new LoadTask();
        task.view = this;
        task.callback = callback;
        ChapterPageState shown = getCurrentTextPage();
        task.prevIndex = shown == null ? -2 : shown.pageIndex;
        task.pageIndex = chapterIndex;
        task.mode = mode;
        task.forward = true;
        loadChapter(chapterIndex, new ChapterPageBuilder.PageBuildCallback() {
            @Override
            public void onSuccess(List<ChapterPageState> pages) {
                new ChapterLoadTask(task, pages).run();
            }

            @Override
            public void onError(String error) {
                onChapterLoadFailed(chapterIndex);
                if (task.callback != null) {
                    task.callback.onFailure(chapterIndex, error);
                }
            }
        }, mode, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageAdapter == null) {
            layoutPages(w - 2 * padding, h - 2 * padding);
        }
    }

    /**
     * Cuts every chapter into pages of the given size and shows them.
     */
    public void layoutPages(int width, int height) {
        pageChapters.clear();
        pageTexts.clear();
        PageLayout pages = new PageLayout();
        pages.chapters.addAll(chapters);
        pages.setSize(width, height, textPaint);
        for (int chapter = 0; chapter < chapters.size(); chapter++) {
            pages.setPageContent(chapter, null);
            do {
                pageChapters.add(new int[]{chapter, pages.getCurrentPage()});
                pageTexts.add(pages.getPageText());
            } while (pages.getCurrentPage() + 1 < pages.getPageNumber() && pages.turnPage(true));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Scrolls the list to the page given (counted in its chapter) of the chapter; its last page
     * for a page past the chapter's end. Nothing happens for a chapter with no pages.
     */
    public void scrollToPage(int chapter, int page) {
        int position = -1;
        for (int i = 0; i < pageChapters.size(); i++) {
            int[] at = pageChapters.get(i);
            if (at[0] == chapter && (position < 0 || at[1] <= page)) {
                position = i;
            }
        }
        if (position >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * The chapter of the first page in sight; -1 with no pages.
     */
    public int getCurrentTextPageChapterIndex() {
        if (pageAdapter != null) {
            return getCurrentTextPage() == null ? -1 : getCurrentTextPage().pageIndex;
        }
        if (pageChapters.isEmpty()) {
            return -1;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        return pageChapters.get(Math.max(first, 0))[0];
    }

    /**
     * The index in its chapter of the first page in sight; -1 with no pages.
     */
    public int getCurrentTextPageIndex() {
        if (pageAdapter != null) {
            return getCurrentTextPage() == null ? -1 : getCurrentTextPage().offset;
        }
        if (pageChapters.isEmpty()) {
            return -1;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        return pageChapters.get(Math.max(first, 0))[1];
    }

    /**
     * A tap in the top third of the list (of the given height) scrolls back by most of a
     * screen, in the bottom third forward; one in the middle third shows the lite menu, or hides it.
     */
    public void handleTap(int listHeight, MotionEvent event) {
        int step = listHeight * 4 / 5;
        if (event.getY() < listHeight / 3f) {
            recyclerView.scrollBy(0, -step);
        } else if (event.getY() > listHeight * 2 / 3f) {
            recyclerView.scrollBy(0, step);
        } else if (activity.menuView != null) {
            IxleTiaActivity.MenuItemCallback menu = new IxleTiaActivity.MenuItemCallback();
            menu.activity = activity;
            menu.value = true;
            post(activity.menuView.getShowState() ? new HideMenuRunnable(menu) : new ShowMenuRunnable(menu));
        }
    }

    public static boolean isLoadingNext(IxleTiaView view) {
        return view.loadingNext;
    }

    public static boolean isLoadingPrevious(IxleTiaView view) {
        return view.loadingPrevious;
    }

    public static void setLoadingNext(IxleTiaView view, boolean loading) {
        view.loadingNext = loading;
        if (loading) {
            view.nextLoadStartTime = System.currentTimeMillis();
        }
    }

    public static void setLoadingPrevious(IxleTiaView view, boolean loading) {
        view.loadingPrevious = loading;
        if (loading) {
            view.prevLoadStartTime = System.currentTimeMillis();
        }
    }

    public static void setBottomLoading(IxleTiaView view, boolean loading) {
        view.bottomLoading = loading;
    }

    public static void setContentHidden(IxleTiaView view, boolean hidden) {
        view.recyclerView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The text page in sight: the first item in sight of the page list.
     */
    public ChapterPageState getCurrentTextPage() {
        return pageAdapter == null ? null : pageAdapter.getFirstVisibleItem(recyclerView);
    }

    /**
     * The first page of the list that holds text; null with none.
     */
    public ChapterPageState getFirstAvilableTextPage() {
        if (pageAdapter != null) {
            for (ChapterPageState page : pageAdapter.items) {
                if (page.status == ChapterPageState.PageStatus.Ready) {
                    return page;
                }
            }
        }
        return null;
    }

    public PageAdapter getIxleTiaRecAdapter() {
        return pageAdapter;
    }

    /**
     * The page list's last item is in sight.
     */
    public boolean canShowEndPage() {
        return pageAdapter != null && pageAdapter.isLastVisible((LinearLayoutManager) recyclerView.getLayoutManager());
    }

    /**
     * The list holds the last chapter of the book's directory.
     */
    public boolean isBookFinished() {
        ChapterPageState last = pageAdapter == null || pageAdapter.items.isEmpty() ? null : pageAdapter.items.get(pageAdapter.items.size() - 1);
        app.novel.chapter.cache.ShiftModelList model = (app.novel.chapter.cache.ShiftModelList) PirateChapterLoader.getInstance().readerModel;
        return last != null && model != null && model.bookDirectory != null && last.pageIndex >= model.bookDirectory.items.size() - 1;
    }

    public static boolean isDayMode(IxleTiaView view) {
        return !ReaderHelper.isDarkTheme();
    }

    /**
     * Loads the chapter through the pirated loader (mode is its direction) and cuts it into pages
     * of the view's size, which the callback gets (each page's pageIndex is the chapter).
     */
    public void loadChapter(final int chapterIndex, final ChapterPageBuilder.PageBuildCallback callback, int mode, String extra) {
        PirateChapterLoader.getInstance().loadPiratedChapter(chapterIndex, new ResultCallbacks.Callback2<ChapterStyle>() {
            @Override
            public void onResult(final ChapterStyle chapter) {
                ReaderThreads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showChapterPages(chapterIndex, chapter, callback);
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                ReaderThreads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message);
                    }
                });
            }
        }, mode, extra);
    }

    /**
     * Cuts the chapter into pages of the view's size for the callback; before the view has its size,
     * once it has.
     */
    void showChapterPages(final int chapterIndex, final ChapterStyle chapter, final ChapterPageBuilder.PageBuildCallback callback) {
        if (getWidth() == 0 || getHeight() == 0) {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    removeOnLayoutChangeListener(this);
                    showChapterPages(chapterIndex, chapter, callback);
                }
            });
            return;
        }
        PageLayout pages = new PageLayout();
        pages.chapters.add(chapter);
        pages.setSize(getWidth() - 2 * padding, getHeight() - 2 * padding, textPaint);
        pages.setPageContent(0, null);
        List<ChapterPageState> states = new ArrayList<>();
        do {
            ChapterPageState page = new ChapterPageState();
            page.pageIndex = chapterIndex;
            page.offset = pages.getCurrentPage();
            page.text = pages.getPageText();
            page.label = chapter.chapterName;
            page.status = ChapterPageState.PageStatus.Ready;
            states.add(page);
        } while (pages.getCurrentPage() + 1 < pages.getPageNumber() && pages.turnPage(true));
        callback.onSuccess(states);
    }

    /**
     * A chapter failed to load: the error page shows (network error).
     */
    public void onChapterLoadFailed(int chapterIndex) {
        ReaderThreads.runOnMainThread(new ShowErrorPageRunnable(this, 1));
    }

    public void refreshLoadState() {
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads count chapters from the one given and puts them in the list in place of its items.
     */
    public void reloadPages(int fromChapter, int count, final LoadCallback callback, String extra) {
        for (int chapter = Math.max(fromChapter, 0); chapter < Math.max(fromChapter, 0) + count; chapter++) {
            final int loaded = chapter;
            loadChapter(chapter, new ChapterPageBuilder.PageBuildCallback() {
                @Override
                public void onSuccess(List<ChapterPageState> pages) {
                    if (pageAdapter != null) {
                        pageAdapter.replaceItems(pages);
                    }
                    if (callback != null) {
                        callback.onSuccess(loaded, 0);
                    }
                }

                @Override
                public void onError(String error) {
                    if (callback != null) {
                        callback.onFailure(loaded, error);
                    }
                }
            }, 0, extra);
        }
    }

    /**
     * The end of the book: the list's bottom loading item goes.
     */
    public void showBookEnd() {
        if (pageAdapter != null) {
            pageAdapter.updateBottomState(PageAdapter.LoadEvent.remove);
        }
    }

    /**
     * The error page gives way to the list while a chapter loads again.
     */
    public void showLoading() {
        if (errorPageView != null) {
            errorPageView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The list moved: the page in sight becomes the current item.
     */
    public void onPageScrolled() {
        if (trackCurrentItem) {
            updateCurrentItem();
        }
    }

    /**
     * A page came into sight: it becomes the book's reading position.
     */
    public void onPageVisible(ChapterPageState page) {
        if (page != null && page.status == ChapterPageState.PageStatus.Ready && activity.getBookInfo() != null) {
            PirateChapterLoader.getInstance().updateChapterPosition(activity, page.pageIndex, String.valueOf(page.offset));
        }
    }

    /**
     * The list position of the chapter's first page (forward) or last page; -1 without it.
     */
    public static int resolvePosition(IxleTiaView view, int chapterIndex, boolean forward) {
        int position = -1;
        if (view.pageAdapter != null) {
            for (int i = 0; i < view.pageAdapter.items.size(); i++) {
                if (view.pageAdapter.items.get(i).pageIndex == chapterIndex && (position < 0 || !forward)) {
                    position = i;
                }
            }
        }
        return position;
    }

    public void moveToPosition(int position) {
        scrollToPosition(this, position);
    }

    public static void scrollToPosition(IxleTiaView view, int position) {
        if (position >= 0) {
            ((LinearLayoutManager) view.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    public void updateCurrentItem() {
        previousItem = currentItem;
        currentItem = getCurrentTextPage();
    }

    /**
     * A load is done: the error page, if shown, goes.
     */
    public void onLoadFinished() {
        showLoading();
    }

    public void refreshPage(int position) {
        if (pageAdapter != null) {
            pageAdapter.notifyItemChanged(position);
        }
    }

    /**
     * A link on a page was tapped: the app opens it.
     */
    public static void onLinkClicked(IxleTiaView view, String url, ChapterPageState page) {
        if (url != null) {
            NetworkUtils.openUri(view.getContext(), Uri.parse(url));
        }
    }
}
