/*
 * Shows a tabbed matting screen. When lazyLoad fires, it shows a loading state, subscribes to the
 * activity-scoped view model's tab list and asks it to load. Each non-empty list builds a new
 * pager adapter with one MattingListFragment per tab id and links the scrolling tab strip to the
 * ViewPager. A null or empty list shows the empty state instead, and the reload button requests
 * the tabs again. Resume and pause set the status-bar style and report exposure and visible time.
 */
package com.pribeza.board.v_x_b.fragment.main;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.model.matting.MattingTabItem;
import com.pribeza.board.v_x_b.a_x_b.SettingsActivity;
import com.pribeza.board.v_x_b.fragment.matting.MattingListFragment;
import com.pribeza.board.v_x_b.widget.LoadingView;
import com.pribeza.board.v_x_b.widget.ScrollTabLayout;

import java.util.List;

import app.ui.base.BaseFragment;
import matting.viewmodel.MattingListViewModel;
import app.tracking.events.EventReporter;
import app.umeng.UmengEventBuilder;
import app.screen.ScreenUtils;
import app.screen.ScreenUtils2;
import app.config2.ConfigManager;
import app.theme.statusbar.ThemeUtils;
import ub6b8.ubd9c.ucdcc.ub488.ubdb8.mattingtab.MattingTabAdapter;

public class MattingFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    public ScrollTabLayout<MattingTabItem> mScrollTabLayout;
    @BindView(R.id.vp_content)
    public ViewPager mVpContent;
    @BindView(R.id.loading_view)
    public LoadingView mLoadingView;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_settings)
    public ImageView mIvSettings;

    public MattingListViewModel viewModel;
    public MattingPagerAdapter pagerAdapter;

    /**
     * One page per tab item; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page
     * reaches RESUMED, while the others stop at STARTED.
     */
    public static class MattingPagerAdapter extends FragmentPagerAdapter {

        public List<MattingTabItem> tabItems;
        // Pages are created lazily and kept per position
        public SparseArray<Fragment> fragmentCache;

        public MattingPagerAdapter(@NonNull FragmentManager fm, List<MattingTabItem> tabItems) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragmentCache = new SparseArray<>();
            this.tabItems = tabItems;
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for the position. The
         * cache then returns one instance per position, built from that tab's id, e.g. position 2
         * from tabItems.get(2).id.
         */
        @NonNull @Override public Fragment getItem(int position) {
            Fragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                fragment = MattingListFragment.newInstance(tabItems.get(position).id);
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }
    }


    /**
     * Relies on initView having set viewModel and the bound views. A retry from the reload button
     * goes through the same observer, so a successful reload replaces the empty state with the
     * pager.
     */
    private void initData() {
        mLoadingView.showLoadingState();
        observeTabs();
        refreshData();

        mLoadingView.setOnReloadListener(new LoadingView.OnReloadListener() {
            @Override
            public void onReload() {
                retryRefresh(MattingFragment.this);
            }
        });
    }

    private void refreshData() {
        viewModel.loadTabs();
    }

    public static void retryRefresh(MattingFragment fragment) {
        fragment.refreshData();
    }

    private void observeTabs() {
        // The fragment is the lifecycle owner, so updates arrive only while it is at least started
        // and stop once it is destroyed.
        viewModel.tabs.observe(this, new Observer<List<MattingTabItem>>() {
            @Override
            public void onChanged(List<MattingTabItem> tabItems) {
                // Null or empty leaves any existing pager untouched and only switches the loading
                // view to its empty state.
                if (tabItems == null || tabItems.size() == 0) {
                    mLoadingView.showEmptyState();
                    return;
                }
                mLoadingView.hide();

                // A fresh adapter is built on each emission, so the pages follow the latest list
                // rather than the first one.
                pagerAdapter = new MattingPagerAdapter(getChildFragmentManager(), tabItems);

                // 15 dp is converted to pixels for the screen density, e.g. 45 px at density 3,
                // and passed to setupTabs.
                int left = ScreenUtils2.dp2px(15.0F);
                MattingTabAdapter tabAdapter = new MattingTabAdapter(MattingFragment.this);
                mScrollTabLayout.setupTabs(mVpContent, tabItems, left, tabAdapter);
                mVpContent.setAdapter(pagerAdapter);

            }
        });
    }


    /**
     * Wall-clock millis of the last onResume. It stays 0 until the first resume, so a pause before
     * then reports nothing.
     */
    public long resumeTime;

    @Override
    public void onPause() {
        super.onPause();
        if (resumeTime > 0) {
            // Visible time in seconds since the last resume
            int duration = (int) (System.currentTimeMillis() - resumeTime) / 1000;
            UmengEventBuilder.of("show_matting_tab_time").setDuration(duration).send();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The boolean resource picks light or dark status-bar icons on every return, overriding
        // the light style set in initView.
        if (getResources().getBoolean(R.bool.mattingLightMode)) {
            ThemeUtils.setLightStatusBar(getActivity());
        } else {
            ThemeUtils.setStatusBarDark(getActivity());
        }

        resumeTime = System.currentTimeMillis();
        EventReporter.trackPageExposure(AppSaPage.MATTING_TAB);
    }

    @OnClick(R.id.iv_settings)
    public void onSettingsClick() {
        SettingsActivity.startSelf(getActivity());

        UmengEventBuilder.of("click_set").send();
        EventReporter.trackElementClick(AppSaPage.MATTING_TAB, "点击设置");
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        initData();
        UmengEventBuilder.of("show_matting_tab").send();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Scoped to the activity, whose list adapters read the tabs from the same view model.
        viewModel = new ViewModelProvider(requireActivity()).get(MattingListViewModel.class);

        ScreenUtils.applyStatusBarPadding(getActivity(), mTvTitle);
        ThemeUtils.setLightStatusBar(getActivity());

        // The settings icon is hidden while flow info is enabled and shown otherwise.
        mIvSettings.setVisibility(ConfigManager.isFlowInfoEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matting_list;
    }
}
