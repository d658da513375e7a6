/*
 * Hosts a tabbed pager of news feeds, with one NewsFeedFragment page per channel. initView picks
 * the news or video channel list from the arguments. lazyLoad builds the adapter and creates a
 * styled custom tab view for each channel. It also adds listeners that restyle tabs on selection
 * and report each page change to analytics. refresh pushes the current text size to the tabs and
 * forwards the call to every child feed page.
 */
package com.pribeza.board.v_x_b.fragment.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pribeza.board.R;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.model.NewsChannel;

import app.callback2.RefreshCallback;
import app.config.NewsChannelList;
import app.screen.ScreenUtils2;
import app.tracking.events.EventReporter;
import app.ui.base.BaseFragment;
import app.umeng.UmengEventBuilder;

public class NewsPagerFragment extends BaseFragment implements RefreshCallback {

    public static final int TYPE_NEWS = 1;
    public static final int TYPE_VIDEO = 2;
    public static final String ARG_NEWS_TYPE = "ARGS_NEWS_TYPE";

    public int newsType;
    /**
     * Used as is when there are no arguments or the type is neither TYPE_NEWS nor TYPE_VIDEO.
     */
    public NewsChannel[] channels = NewsChannelList.DEFAULT_CHANNELS;

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;

    public static NewsPagerFragment newInstance(int newsType) {
        Bundle args = new Bundle();
        args.putInt(ARG_NEWS_TYPE, newsType);
        NewsPagerFragment fragment = new NewsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_pager;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        if (getArguments() != null) {
            // A missing type key reads as TYPE_NEWS.
            newsType = getArguments().getInt(ARG_NEWS_TYPE, TYPE_NEWS);
            switch (newsType) {
                case TYPE_NEWS:
                    channels = NewsChannelList.DEFAULT_CHANNELS;
                    break;
                case TYPE_VIDEO:
                    channels = NewsChannelList.VIDEO_CHANNELS;
                    break;
            }
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Keeping as many offscreen pages as there are channels means no channel page is destroyed
        // when the user swipes away, so each loaded feed stays in place.
        mViewPager.setOffscreenPageLimit(channels.length);
        FeedsPagerAdapter pagerAdapter = new FeedsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        // Creates one tab per adapter page from getPageTitle, so it must follow setAdapter; the
        // loop then replaces each tab's content with a custom TextView.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < channels.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setText(channels[i].channelName);
            tab.setCustomView(createTabView(i));
            TextView textView = (TextView) tab.getCustomView();
            // Tab 0 starts selected, so it gets the selected style here; afterwards the listener
            // below keeps the styles in step with the selection.
            textView.setTypeface(null, i == 0 ? Typeface.BOLD : Typeface.NORMAL);
            textView.setTextColor(i == 0 ? 0xFF333333 : 0xFF969696);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTypeface(null, Typeface.BOLD);
                textView.setTextColor(0xFF333333);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTypeface(null, Typeface.NORMAL);
                textView.setTextColor(0xFF969696);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any type other than TYPE_NEWS is reported as a video section.
                if (NewsPagerFragment.this.newsType == TYPE_NEWS) {
                    UmengEventBuilder.of("click_news_section")
                            .addParam("position", channels[position].channelName)
                            .send();

                    EventReporter.trackElementClick(AppSaPage.NEWS_TAB, channels[position].channelName);
                } else {
                    UmengEventBuilder.of("click_video_section")
                            .addParam("position", channels[position].channelName)
                            .send();

                    EventReporter.trackElementClick(AppSaPage.VIDEO_TAB, channels[position].channelName);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void refresh() {
        // Returns early when the views are not bound.
        if (mTabLayout == null) {
            return;
        }
        for (int i = 0; i < channels.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                TextView textView = (TextView) tab.getCustomView();
                // Re-reading the dimension applies the current text size to tabs that already
                // exist.
                textView.setTextSize(ScreenUtils2.px2dpTruncated(getResources().getDimension(R.dimen.news_tab_text_size)));
            }
        }

        // The child feed fragments refresh too, which updates their landing-page font size.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof NewsFeedFragment) {
                ((NewsFeedFragment) fragment).refresh();
            }
        }
    }

    /**
     * Builds one NewsFeedFragment per channel on demand; the channel name doubles as that page's
     * scene.
     */
    public class FeedsPagerAdapter extends FragmentPagerAdapter {

        public boolean keepState;

        public FeedsPagerAdapter(@NonNull FragmentManager fm) {
            this(fm, false);
        }

        public FeedsPagerAdapter(@NonNull FragmentManager fm, boolean keepState) {
            // Only the current page is resumed, which is what limits
            // NewsFeedFragment.onRefreshNews to the visible channel.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.keepState = keepState;
        }

        @NonNull
        @Override
        public NewsFeedFragment getItem(int position) {
            // Uses the two-argument newInstance, so every page shows its refresh and back-to-top
            // buttons.
            return NewsFeedFragment.newInstance(channels[position], channels[position].channelName);
        }

        @Override
        public int getCount() {
            return channels.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return channels[position].channelName;
        }
    }

    /**
     * Its text size matches the one set in refresh(), and its text repeats the channel name also
     * set on the tab.
     */
    private TextView createTabView(int position) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(ScreenUtils2.px2dpTruncated(getResources().getDimension(R.dimen.news_tab_text_size)));
        textView.setText(channels[position].channelName);
        return textView;
    }
}
