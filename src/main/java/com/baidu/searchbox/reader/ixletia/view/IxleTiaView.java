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

import app.reader.view.PageLayout;
import ixletia.task.ChapterState;
import reader.manager.ChapterStyle;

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
    public boolean canLoadPrevious;
    public boolean showingTopState;
    public long nextLoadStartTime;
    public long prevLoadStartTime;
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
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPages(w - 2 * padding, h - 2 * padding);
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
        if (pageChapters.isEmpty()) {
            return -1;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        return pageChapters.get(Math.max(first, 0))[1];
    }

    /**
     * A tap in the top third of the list (of the given height) scrolls back by most of a
     * screen, in the bottom third forward; the middle third leaves the list where it is.
     */
    public void handleTap(int listHeight, MotionEvent event) {
        int step = listHeight * 4 / 5;
        if (event.getY() < listHeight / 3f) {
            recyclerView.scrollBy(0, -step);
        } else if (event.getY() > listHeight * 2 / 3f) {
            recyclerView.scrollBy(0, step);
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
}
