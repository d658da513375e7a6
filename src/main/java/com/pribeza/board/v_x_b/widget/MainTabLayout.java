/*
 * Bottom tab bar for the main screen that inflates a fixed layout, picks which tab views are live
 * from ConfigManager.isFlowInfoEnabled(), and keeps them in step with a ViewPager. A tab's index
 * in tabViews is used as the pager page index, both when a click moves the pager and when a page
 * change marks the matching tab selected. onFinishInflate must fill tabViews before setupViewPager
 * is called. The news icon can be swapped for a refresh icon and back, and refresh() reapplies the
 * label text size.
 */
package com.pribeza.board.v_x_b.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.pribeza.board.R;

import java.util.ArrayList;
import java.util.List;

import app.callback2.RefreshCallback;
import app.config2.ConfigManager;
import app.bus.EventBusHelper;
import app.screen.ScreenUtils2;
import lib.stats.tracker.click.ClickTracker;

public class MainTabLayout extends FrameLayout implements View.OnClickListener, RefreshCallback {

    /**
     * Page indexes for the five-tab setup; they match tabViews positions only when flow info is
     * enabled, since the other setup keeps three tabs.
     */
    public static final int NEWS_TAB = 0;
    public static final int VIDEO_TAB = 1;
    public static final int PICTURES_TAB = 2;
    public static final int FICTION_TAB = 3;
    public static final int MONEY_TAB = 4;

    /**
     * Live tab views in pager order, filled once in onFinishInflate and read by onClick and
     * updateSelection.
     */
    public List<View> tabViews = new ArrayList<>();

    public ViewPager viewPager;

    public MainTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.tab_constraint_layout, this);
        // With flow info all five tabs are used; otherwise only news, pictures and money stay, the
        // other two are hidden, and the news and money tabs get weather and calendar selector
        // icons with new label text.
        if (ConfigManager.isFlowInfoEnabled()) {
            tabViews.add(findViewById(R.id.ll_news));
            tabViews.add(findViewById(R.id.ll_video));
            tabViews.add(findViewById(R.id.ll_pictures));
            tabViews.add(findViewById(R.id.ll_fiction));
            tabViews.add(findViewById(R.id.ll_money));
        } else {
            tabViews.add(findViewById(R.id.ll_news));
            tabViews.add(findViewById(R.id.ll_pictures));
            tabViews.add(findViewById(R.id.ll_money));
            findViewById(R.id.ll_video).setVisibility(GONE);
            findViewById(R.id.ll_fiction).setVisibility(GONE);
            ImageView previous = findViewById(R.id.iv_news);
            previous.setImageResource(R.drawable.selector_tab_weather);
            TextView tv = findViewById(R.id.tv_news);
            tv.setText("天气");
            previous = findViewById(R.id.iv_money);
            previous.setImageResource(R.drawable.selector_tab_calendar);
            tv = findViewById(R.id.tv_money);
            tv.setText("日历");
        }

        for (View tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        int indexOfView = tabViews.indexOf(v);
        if (viewPager != null) {
            // Tapping the tab already showing posts event code 9 instead of moving the pager; any
            // other tab jumps to its page without a smooth scroll.
            if (indexOfView == viewPager.getCurrentItem()) {
                EventBusHelper.postCode(9);
            } else {
                viewPager.setCurrentItem(indexOfView, false);
            }
        }
    }

    public void setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // After setup, selection changes only through onPageSelected, whether the page moved by
        // swipe or by setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Marks the first tab selected without reading the pager's current item.
        updateSelection(NEWS_TAB);
    }

    public void showRefreshIcon() {
        ImageView iv_news = findViewById(R.id.iv_news);
        iv_news.setImageResource(R.drawable.ic_home_tab_refresh_select);
    }

    public void resetNewsIcon() {
        ImageView iv_news = findViewById(R.id.iv_news);
        iv_news.setImageResource(R.drawable.selector_tab_news);
    }

    /**
     * Sets the selected state on the tab at position and clears it on the others, which switches
     * their selector drawables; a position past the list selects none.
     */
    private void updateSelection(int position) {
        for (View tabView : tabViews) {
            tabView.setSelected(tabViews.indexOf(tabView) == position);
        }
    }

    /**
     * Re-reads main_tab_text_size, turns its pixel value into dp through ScreenUtils2, and passes
     * that number to setTextSize, which reads it as scaled pixels.
     */
    @Override
    public void refresh() {
        TextView tvNews = findViewById(R.id.tv_news);
        TextView tvVideo = findViewById(R.id.tv_video);
        TextView tvFiction = findViewById(R.id.tv_fiction);
        TextView tvMoney = findViewById(R.id.tv_money);
        float size = ScreenUtils2.px2dpTruncated(getResources().getDimension(R.dimen.main_tab_text_size));
        tvNews.setTextSize(size);
        tvVideo.setTextSize(size);
        tvFiction.setTextSize(size);
        tvMoney.setTextSize(size);
    }

    public int getNewsTabPosition() {
        return NEWS_TAB;
    }

    public int getVideoTabPosition() {
        return VIDEO_TAB;
    }

    public int getNovelPosition() {
        return FICTION_TAB;
    }

    /**
     * The open methods ask for a smooth scroll and do nothing until setupViewPager has attached a
     * pager.
     */
    public void openVideoTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(VIDEO_TAB, true);
        }
    }

    public void openNewsTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(NEWS_TAB, true);
        }
    }

    public void openFictionTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(FICTION_TAB, true);
        }
    }
}
