/*
 * Abstract bottom-navigation activity base that can push its title bar below the status bar and
 * insert a filler view of status-bar height in front of it. The filler is recoloured with GC9 on
 * night-mode changes. initStatusBarConfig installs a NovelDialog helper whose button and title
 * params come from a single shared builder.
 */
package com.baidu.searchbox.discovery.novel.wrapper;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import app.novel.ui.actionbar.NovelDialog;
import com.baidu.searchbox.noveladapter.appframework.obnovik.NovelNativeBottomNavigationActivity;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.media.ui.ScreenUtils;

public abstract class NovelNativeBottomNavigationWrapperActivity extends NovelNativeBottomNavigationActivity {
    /**
     * Null until addStatusBarPadding finds a ViewGroup parent; onNightModeChanged skips the
     * recolouring while it is null.
     */
    public View statusBarView;

    @Override
    public void onNightModeChanged(boolean isFirstLaunch) {
        super.onNightModeChanged(isFirstLaunch);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC9));
        }
    }

    public void addStatusBarPadding() {
        View titleBar = getTitleBarContainer();
        if (titleBar != null) {
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams;
            // Existing margin params are reused; with no params a match-parent, wrap-content set
            // is made; any other kind is copied into new MarginLayoutParams.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else if (layoutParams == null) {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            // With a 72 px status bar, the title bar starts 72 px down, leaving room for the
            // filler view.
            marginLayoutParams.topMargin = ScreenUtils.getStatusBarHeight();
            titleBar.setLayoutParams(marginLayoutParams);
            ViewParent viewParent = titleBar.getParent();
            if (viewParent instanceof ViewGroup) {
                // view filling the status bar area above the title bar
                statusBarView = new View(this);
                // Only width and height are set, so these params act as plain layout params for
                // the filler.
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ScreenUtils.getStatusBarHeight();
                ViewGroup parent = (ViewGroup) viewParent;
                // Inserting at the title bar's own index places the filler just before it in the
                // parent's child order.
                int idx = parent.indexOfChild(titleBar);
                parent.addView(statusBarView, idx, params);
            }
        }
    }

    public void initStatusBarConfig() {
        NovelDialog dialog = new NovelDialog(this);
        NovelDialog.Params.ParamsBuilder paramsBuilder = new NovelDialog.Params.ParamsBuilder();
        // The same builder is reused; only the flag is changed before each build, so both dialog
        // params share the max and count settings.
        paramsBuilder.setMaxValue(NovelAdUtils.getColorById(android.R.color.transparent)).setMaxEnabled(false).setCountEnabled(false);
        dialog.applyButtonParams(paramsBuilder.setFlagEnabled(true).build());
        dialog.applyTitleParams(paramsBuilder.setFlagEnabled(false).build());
        setNovelHelper(dialog);
    }
}
