/*
 * Native bottom-navigation page that calls CommandUtils.getInjectScript with mode 2 on window
 * attach and reports navigation type 3. It can push its title bar below the status bar with a top
 * margin plus a status-bar-high spacer inserted before it, and recolours that spacer on day/night
 * changes. applyTransparentTitleBar installs a transparent NovelDialog helper.
 */
package com.baidu.searchbox.discovery.novel.command;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.noveladapter.appframework.obnovik.NovelNativeBottomNavigationActivity;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.novel.sdk.discovery.ui.util.CommandUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.net.callback.NetworkUtils;
import app.novel.core.BaseBrowserInterface;
import app.media.ui.ScreenUtils;
import app.novel.ui.actionbar.NovelDialog;

public class CommandDetailActivity extends NovelNativeBottomNavigationActivity implements BaseBrowserInterface {
    public static final boolean DEBUG = NovelRuntime.debugEnabled;
    /**
     * Set only by insertStatusBarSpacer when the title bar's parent is a ViewGroup. It stays null
     * otherwise, which onDayModeChanged checks.
     */
    public View spacerView;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) {
            Log.d("CommandActivity",
                    NetworkUtils.extractFirstPart(getClass().getSimpleName()));
        }
        CommandUtils.getInjectScript(this, 2);
    }

    @Override
    public String getSourceTag() {
        return null;
    }

    @Override
    public int getBottomNavigationType() {
        return 3;
    }

    public void insertStatusBarSpacer() {
        View titleBar = getTitleBarContainer();
        if (titleBar != null) {
            ViewGroup.LayoutParams titleLp = titleBar.getLayoutParams();
            ViewGroup.MarginLayoutParams margin;
            // Reuses existing margin params or copies plain params into margin params. When the
            // title bar has none, it falls back to MATCH_PARENT by WRAP_CONTENT, so topMargin can
            // always be set.
            if (titleLp instanceof ViewGroup.MarginLayoutParams) {
                margin = (ViewGroup.MarginLayoutParams) titleLp;
            } else if (titleLp != null) {
                margin = new ViewGroup.MarginLayoutParams(titleLp);
            } else {
                margin = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            }
            margin.topMargin = ScreenUtils.getStatusBarHeight();
            titleBar.setLayoutParams(margin);

            ViewParent viewParent = titleBar.getParent();
            if (viewParent instanceof ViewGroup) {
                // placeholder view filling the status bar area above the title bar
                spacerView = new View(this);
                final ViewPager.LayoutParams lp =
                        new ViewPager.LayoutParams();
                lp.width = ViewPager.LayoutParams.MATCH_PARENT;
                lp.height = ScreenUtils.getStatusBarHeight();

                ViewGroup parent = (ViewGroup) viewParent;
                // Adding at the title bar's own index places the spacer directly before it. For
                // example, a title bar at index 0 ends up at 1, with the spacer at 0.
                int index = parent.indexOfChild(titleBar);
                parent.addView(spacerView, index, lp);
            }
        }
    }

    @Override
    public void onDayModeChanged(boolean isDay) {
        super.onDayModeChanged(isDay);
        if (null != spacerView) {
            spacerView.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC9));
        }
    }


    public void applyTransparentTitleBar() {
        // mock is transparent colour
        NovelDialog mock = new NovelDialog(this);

        // One builder is shared, so both calls get the transparent max value with max and count
        // disabled. Only the flag changes: true before the button params are built and false
        // before the title params, so each setFlagEnabled must stay tied to its own build.
        final NovelDialog.Params.ParamsBuilder paramsBuilder = new NovelDialog.Params.ParamsBuilder();

        paramsBuilder
                .setMaxValue(NovelAdUtils.getColorById(android.R.color.transparent))
                .setMaxEnabled(false)
                .setCountEnabled(false);

        mock.applyButtonParams(paramsBuilder.setFlagEnabled(true).build());
        mock.applyTitleParams(paramsBuilder.setFlagEnabled(false).build());

        setNovelHelper(mock);
    }
}
