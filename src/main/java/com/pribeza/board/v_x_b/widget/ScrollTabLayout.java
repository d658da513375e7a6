/*
 * Horizontally scrolling tab strip that builds one view per item through a TabCallback and links
 * it with a ViewPager. setupTabs fills a LinearLayout created in onFinishInflate, so it needs an
 * inflated instance, and each view carries its index as a tag. Clicks move the pager, pager
 * scrolls move the strip, and page selection updates selected state, indicators and the callback.
 * Scroll offsets assume equal tab widths, using a width measured once after first layout.
 */
package com.pribeza.board.v_x_b.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import lib.stats.tracker.click.ClickTracker;
import app.device.Logger;

/**
 * 自定义Tab
 */
public class ScrollTabLayout<T> extends HorizontalScrollView implements View.OnClickListener {
    public static final String TAG = "ScrollTabLayout";

    public ViewPager viewPager;
    public List<T> tabItems;
    public LinearLayout container;
    /**
     * Width captured by the one-shot layout listener; it stays 0 until then, which clamps scrolls
     * to 0.
     */
    public int containerWidth;

    public ScrollTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public ScrollTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setClipToPadding(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        container = new LinearLayout(getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setupTabs(ViewPager viewPager, List<T> tabItems, int padding, @NonNull TabCallback<T> tabCallback) {
        setupTabs(viewPager, tabItems, padding, 0, tabCallback);
    }

    public void setupTabs(ViewPager viewPager, List<T> tabItems, int padding, int selectedIndex, @NonNull TabCallback<T> tabCallback) {
        // A null list logs a warning and leaves the strip and pager untouched.
        if (tabItems == null) {
            Logger.warn(TAG, "setupViewPager", "tabItems == null");
            return;
        }
        this.tabItems = tabItems;
        this.viewPager = viewPager;
        for (int i = 0; i < this.tabItems.size(); i++) {
            T tab = this.tabItems.get(i);
            View view = tabCallback.createTabView(tab);
            // With equal items, indexOf returns the first match, so duplicates share that tag and
            // page.
            view.setTag(this.tabItems.indexOf(tab));
            view.setOnClickListener(this);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first tab lacks a left margin, so with padding 10 the gaps between tabs are
            // 20 and the last tab keeps 10 on its right.
            if (i != 0) {
                layoutParam.leftMargin = padding;
            }
            layoutParam.rightMargin = padding;
            this.container.addView(view, layoutParam);
        }
        // Highlights selectedIndex only; the pager's current item is not changed here.
        updateSelection(selectedIndex, tabCallback);

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                containerWidth = container.getMeasuredWidth();
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Estimates the current tab's left edge: 5 tabs, width 1000, position 1 at offset
                // 0.5 gives 1.5 × 1000 / 5 = 300.
                scrollToTab(((int) ((position + positionOffset) * containerWidth / ScrollTabLayout.this.tabItems.size())));
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position, tabCallback);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void scrollToTab(int left) {
        // Centres a tab of average width: strip width 400 and tab width 1000 / 5 = 200 turn left
        // 300 into 300 − (400 − 200) / 2 = 200, never below 0.
        scrollTo(Math.max(0, left - (getMeasuredWidth() - containerWidth / tabItems.size()) / 2), 0);
    }

    private void updateSelection(int position, @NonNull TabCallback<T> tabCallback) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            View indicator = tabCallback.findIndicator(view);
            if (view != null) {
                view.setSelected(position == i);
            }
            if (indicator != null) {
                indicator.setVisibility(position == i ? VISIBLE : INVISIBLE);
            }
        }
        if (tabCallback != null) {
            tabCallback.onTabSelected(position);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // The tag is the tab index; the pager's page listener then updates selection, while the
        // strip scrolls at once to that tab's estimated left edge.
        viewPager.setCurrentItem(((int) v.getTag()));
        scrollToTab(((int) v.getTag()) * containerWidth / tabItems.size());
    }

    /**
     * createTabView builds a tab, findIndicator returns its indicator or null, and onTabSelected
     * runs after each selection update.
     */
    public interface TabCallback<T> {
        View createTabView(T t);

        View findIndicator(View view);

        void onTabSelected(int position);
    }
}
