/*
 * Hosts the video tab: a collapsing header whose status-bar cover appears once the app bar is
 * nearly collapsed, a font-size button, and a feed child fragment added on lazy load. refresh
 * forwards to each child fragment that implements RefreshCallback. Lifecycle callbacks set a light
 * status bar, report exposure and report seconds on screen.
 */
package com.pribeza.board.v_x_b.fragment.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.pribeza.board.R;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.pribeza.board.v_x_b.fragment.news.NewsPagerFragment;

import java.util.List;

import app.callback2.RefreshCallback;
import app.tracking.events.EventReporter;
import app.ui.base.BaseFragment;
import app.screen.ScreenUtils;
import app.screen.ScreenUtils2;
import app.umeng.UmengEventBuilder;
import app.theme.statusbar.ThemeUtils;

public class MainVideoFragment extends BaseFragment implements RefreshCallback {

    @BindView(R.id.app_bar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.tool_bar)
    public ConstraintLayout mTooBarLayout;
    @BindView(R.id.collapse_view)
    public View mCollapseView;

    public int statusBarHeight;
    public long resumeTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_video;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ThemeUtils.setLightStatusBar(getActivity());
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        // The toolbar cannot collapse below the status bar, and the collapse view is sized to
        // cover that strip exactly.
        mTooBarLayout.setMinimumHeight(statusBarHeight);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCollapseView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mCollapseView.setLayoutParams(layoutParams);


        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Same rule as the reader tab with an 89 dp header. If dp2px(89) returned 267 and
                // statusBarHeight were 72, the cover shows once verticalOffset is -195 or less.
                if (ScreenUtils2.dp2px(89.0F) + verticalOffset <= statusBarHeight) {
                    mCollapseView.setVisibility(View.VISIBLE);
                } else {
                    mCollapseView.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        UmengEventBuilder.of("show_video_tab").send();
        // A new feed instance with argument 2 is created and added each time this runs; no
        // reference is kept, so refresh finds it through the child fragment manager.
        getChildFragmentManager().beginTransaction().add(R.id.fl_feeds, NewsPagerFragment.newInstance(2)).commitAllowingStateLoss();
    }


    @OnClick(R.id.iv_font_setting)
    public void settingFont() {
        ((MainActivity) getActivity()).showFontScale(AppSaPage.VIDEO_TAB);
        UmengEventBuilder.of("click_setup_typeface").send();
    }

    @Override
    public void refresh() {
        // Reaches every child that implements RefreshCallback, not only the feed added in
        // lazyLoad.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof RefreshCallback) {
                ((RefreshCallback) fragment).refresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.setLightStatusBar(getActivity());
        resumeTime = System.currentTimeMillis();
        EventReporter.trackPageExposure(AppSaPage.VIDEO_TAB);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (resumeTime > 0) {
            // Skipped until the first onResume sets resumeTime. The long difference is cast to int
            // before dividing, so 45900 ms gives 45 seconds.
            int duration = (int) (System.currentTimeMillis() - resumeTime) / 1000;
            UmengEventBuilder.of("show_video_tab_time").setDuration(duration).send();
        }
    }
}
