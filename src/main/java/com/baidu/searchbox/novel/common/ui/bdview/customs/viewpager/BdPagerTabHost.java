/*
 * Builds a vertical stack of a tab bar (42dp by default), an optional divider line and a ViewPager
 * that fills the remaining height. Tab items are added first and turned into TextViews by
 * refreshTabs, so the styling setters must run before that call, because their values are read
 * only while tabs are built or marked. A tap on a tab and a swipe of the pager both end in
 * setCurrentTab. That method keeps currentTab, the pager page, the selected look and the indicator
 * in step, and tells the listener once per real change.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.novel.lib.ui.pager.tab.host.item.model.NovelTabAdapterBase;

/**
 * A tab bar over a ViewPager: tapping a tab or swiping the pager selects the same position, and the
 * change listener hears each change (onTabChanged) or a tap on the tab already selected
 * (onTabReselected). The selected tab is drawn selected, bold when asked, with an indicator under
 * it.
 */
public class BdPagerTabHost extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChanged(int position);

        void onTabReselected(int position);
    }

    /**
     * Tab models in bar order; item i here is tab view i in tabBar and page i in the pager.
     */
    private final List<NovelTabAdapterBase> tabItems = new ArrayList<>();
    private final HorizontalScrollView scrollView;
    private final LinearLayout tabBar;
    /**
     * Lives in barFrame, outside the scrolling content, so its position has to be corrected by the
     * scroll offset.
     */
    private final View indicator;
    private final View divider;
    private final SwipeViewPager viewPager;
    private final FrameLayout barFrame;
    private OnTabChangeListener tabChangeListener;
    private ColorStateList tabTextColor;
    private int tabTextSize;
    private boolean boldWhenSelect;
    private boolean tabsScrollable;
    private float indicatorWidthRatio = 1f;
    /**
     * Index of the selected tab; it is set before the pager moves, so the pager's own callback
     * finds no change.
     */
    private int currentTab;

    /**
     * @param showDivider whether a line separates the tab bar from the pages
     * @param showIndicator whether the selected tab has an indicator under it
     * @param smoothScroll whether selecting a tab scrolls the pager smoothly
     */
    public BdPagerTabHost(Context context, boolean showDivider, boolean showIndicator, boolean smoothScroll) {
        super(context);
        setOrientation(VERTICAL);
        barFrame = new FrameLayout(context);
        scrollView = new HorizontalScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Moves the indicator with the scrolled tabs: scrolling the bar 30px to the right
                // shifts it 30px to the left.
                indicator.setTranslationX(-l);
            }
        };
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        scrollView.addView(tabBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        barFrame.addView(scrollView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new View(context);
        indicator.setVisibility(showIndicator ? VISIBLE : GONE);
        barFrame.addView(indicator, new FrameLayout.LayoutParams(0, 0, Gravity.BOTTOM));
        // Default bar height; setTabBarHeight replaces it.
        addView(barFrame, new LayoutParams(LayoutParams.MATCH_PARENT, dp(42)));
        divider = new View(context);
        divider.setVisibility(showDivider ? VISIBLE : GONE);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        viewPager = new SwipeViewPager(context);
        // A view id lets the pager save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        final boolean smooth = smoothScroll;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe lands here; after a tap, currentTab already equals position, so no
                // second onTabChanged fires.
                setCurrentTab(position, smooth);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A pager whose pages a swipe moves only while swiping is on. */
    private static final class SwipeViewPager extends ViewPager {
        boolean swipeEnabled = true;

        SwipeViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // Returning false lets touches pass through, so with swiping off, pages change only by
            // tab taps or code.
            return swipeEnabled && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return swipeEnabled && super.onTouchEvent(event);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        viewPager.swipeEnabled = enabled;
    }

    public void addTab(NovelTabAdapterBase item) {
        tabItems.add(item);
    }

    public int getTabCount() {
        return tabItems.size();
    }

    public int getCurrentItem() {
        return currentTab;
    }

    public void setTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /**
     * Only records the position: it neither moves the pager nor restyles tabs. A later
     * setPagerAdapter with the same position therefore fires no onTabChanged.
     */
    public void setInitialTab(int position) {
        currentTab = position;
    }

    public void setBoldWhenSelect(boolean bold) {
        this.boldWhenSelect = bold;
    }

    /**
     * Read only in refreshTabs: true gives each tab its text width inside the scroll view, false
     * shares the bar width equally.
     */
    public void setTabsScrollable(boolean scrollable) {
        this.tabsScrollable = scrollable;
    }

    public void setTabBarHeight(int height) {
        barFrame.getLayoutParams().height = height;
        barFrame.requestLayout();
    }

    public void setTabTextColor(ColorStateList colors) {
        this.tabTextColor = colors;
    }

    public void setTabTextSize(int sizePx) {
        this.tabTextSize = sizePx;
    }

    public void setTabBarBackground(Drawable background) {
        barFrame.setBackground(background);
    }

    public void setTabBarBackgroundColor(int color) {
        barFrame.setBackgroundColor(color);
    }

    public void setDividerBackground(int color) {
        divider.setBackgroundColor(color);
    }

    /** The indicator's colour, its width as a share of the tab's and its height in pixels. */
    public void setIndicatorStyle(int color, float widthRatio, float height) {
        indicator.setBackgroundColor(color);
        indicatorWidthRatio = widthRatio;
        // The fraction is dropped: a height of 2.7 becomes 2 px.
        indicator.getLayoutParams().height = (int) height;
        placeIndicator();
    }

    public void setPageIndicatorDrawable(int resId) {
        indicator.setBackgroundResource(resId);
    }

    /** Builds the tab bar again from the tabs added, keeping the selected one. */
    public void refreshTabs() {
        // Old tab views are dropped, so calling this again after more addTab calls rebuilds the
        // whole bar.
        tabBar.removeAllViews();
        for (int i = 0; i < tabItems.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabItems.get(i).title);
            if (tabTextColor != null) {
                tab.setTextColor(tabTextColor);
            }
            if (tabTextSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            }
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            LinearLayout.LayoutParams lp = tabsScrollable
                    ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            tabBar.addView(tab, lp);
        }
        // Restores the selected look on the new views and places the indicator again.
        markSelected();
    }

    public void setPagerAdapter(PagerAdapter adapter, int initialPosition) {
        viewPager.setAdapter(adapter);
        // Not smooth, so the first page shows without animation.
        setCurrentTab(initialPosition, false);
    }

    /** Selects position; the listener hears onTabReselected when it already was selected. */
    public void selectTab(int position) {
        if (position < 0 || position >= tabItems.size()) {
            return;
        }
        // Both must match: a tab set by setInitialTab before the pager has moved still goes
        // through setCurrentTab.
        if (position == currentTab && viewPager.getCurrentItem() == position) {
            if (tabChangeListener != null) {
                tabChangeListener.onTabReselected(position);
            }
            return;
        }
        setCurrentTab(position, true);
    }

    private void setCurrentTab(int position, boolean smooth) {
        // The listener hears only real changes; currentTab is updated before setCurrentItem, so
        // the pager's onPageSelected callback finds nothing changed.
        boolean changed = position != currentTab;
        currentTab = position;
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smooth);
        }
        markSelected();
        if (changed && tabChangeListener != null) {
            tabChangeListener.onTabChanged(position);
        }
    }

    private void markSelected() {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // The cast holds because refreshTabs adds only TextViews to tabBar.
            TextView tab = (TextView) tabBar.getChildAt(i);
            boolean selected = i == currentTab;
            // The selected state picks the selected colour from tabTextColor.
            tab.setSelected(selected);
            tab.setTypeface(null, selected && boldWhenSelect ? Typeface.BOLD : Typeface.NORMAL);
        }
        placeIndicator();
    }

    private void placeIndicator() {
        // Null when tabs are not built yet or currentTab lies outside the bar; then nothing is
        // placed.
        final View tab = tabBar.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // Posted so the tab has been laid out and its width and left edge are known.
        tab.post(new Runnable() {
            @Override
            public void run() {
                int width = (int) (tab.getWidth() * indicatorWidthRatio);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicator.getLayoutParams();
                lp.width = width;
                // Centres the indicator under the tab: a tab at left 100 with width 200 and ratio
                // 0.5 gives width 100 and left margin 150.
                lp.leftMargin = tab.getLeft() + (tab.getWidth() - width) / 2;
                indicator.setTranslationX(-scrollView.getScrollX());
                indicator.setLayoutParams(lp);
            }
        });
    }
}
