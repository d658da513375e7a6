/*
 * Drives a web tab from a NovelTabInfo. When subType is "2", the browser view is wrapped in a
 * pull-to-refresh container; otherwise the view is returned as is. The lastSelectedTime, resumed
 * and pendingRefresh fields, set by selection, pause and resume, decide two things on each
 * selection: whether an automatic pull refresh fires after 30 idle minutes, and whether notifyShow
 * runs. A pull goes to the page's JS callback if one is registered, or else reloads natively and
 * schedules a RefreshWebPageTask. The pull ends through showRefreshTip, which also restyles the
 * header tip.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.fragment.NovelWebTabPullToRefreshView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.example.novelaarmerge.R;

import app.common.util.CursorCloser;

import novel.ad.util.NovelAdUtils;
import app.novel.tts.pay.NovelShelfUtil;
import novel.tab.fragment.NovelTabInfo;
import novel.sdk.core.tab.web.task.AdReport;
import novel.sdk.core.tab.web.task.BookDirectory;
import novel.sdk.core.tab.web.task.RefreshWebPageTask;
import novel.sdk.core.tab.web.task.WebViewReloadTask;
import app.player.base.VideoPlayerApi;
import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelUtility;
import novel.shelf.util.NovelShelfUtils;
import app.media.ui.ScreenUtils;

public class NovelCommonWebTab extends NovelWebTab {

    /**
     * Milliseconds of the previous selection of a pull-refresh tab; 0 means never selected, which
     * keeps the first selection from auto-refreshing.
     */
    public long lastSelectedTime = 0;
    public NovelWebTabPullToRefreshView pullRefreshView;
    public Context tabContext;
    public NovelTabInfo tabParams;
    /**
     * True from onResume until onPause.
     */
    public boolean resumed;
    /**
     * Set by onResume while the tab is selected and cleared at the end of onTabSelected. While
     * set, a non-"2" tab skips notifyShow on selection, since onResume has already called it.
     */
    public boolean pendingRefresh;

    public NovelCommonWebTab(Context context) {
        super(context);
        this.tabContext = context;
    }

    public NovelCommonWebTab(Context context, NovelTabInfo tabInfo) {
        super(context);
        this.tabContext = context;
        this.tabParams = tabInfo;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View obnoVik = super.createView(inflater, container, savedInstanceState);
        // Only subType "2" tabs are wrapped, and wrapWithPullRefresh casts the view to
        // NovelLightBrowserView.
        if (needsPullRefresh()) {
            return wrapWithPullRefresh(obnoVik);
        } else {
            NovelShelfUtil.postToView(obnoVik);
            return obnoVik;
        }
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();

        boolean needRefresh = false;
        if (needsPullRefresh()) {
            long curTime = System.currentTimeMillis();
            // The first selection only records the time below.
            if (lastSelectedTime == 0) {
                needRefresh = false;
            } else {
                // 距上次选中超过 30 分钟则自动刷新
                needRefresh = curTime - lastSelectedTime > 30 * 60 * 1000L;
            }
            // The time is stored on every selection, so the gap is measured from the previous
            // selection. Selections 45 minutes apart give 2,700,000 ms, which exceeds 1,800,000 ms
            // and triggers a refresh.
            this.lastSelectedTime = curTime;
        }
        if (needRefresh) {
            // AdReport runs 100 ms later, while the pull refresh starts at once with no delay.
            CursorCloser.postDelayed(new AdReport(this), 100L);
            if (pullRefreshView != null) {
                pullRefreshView.doPullRefreshing(true, 0L);
            }
        }
        if (resumed) {
            // Same test as needsPullRefresh. A "2" tab always calls notifyShow when resumed; any
            // other tab calls it only if onResume has not just done so.
            boolean isRecommendPage = tabParams != null ? "2".equals(tabParams.subType) : false;
            if (isRecommendPage) {
                notifyShow();
            } else if (!pendingRefresh) {
                notifyShow();
            }
        }
        // Cleared on every selection, so pendingRefresh affects only the first selection after a
        // resume.
        pendingRefresh = false;
    }

    public boolean needsPullRefresh() {
        return tabParams != null ? "2".equals(tabParams.subType) : false;
    }

    /**
     * obnoVik must be a NovelLightBrowserView, or the cast below throws ClassCastException.
     * This also replaces the pullRefreshView field.
     */
    public final NovelWebTabPullToRefreshView wrapWithPullRefresh(View obnoVik) {
        // Each call builds a fresh container and replaces the field, so later calls on
        // pullRefreshView use the newest wrapper.
        pullRefreshView = new NovelWebTabPullToRefreshView(tabContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pullRefreshView.setLayoutParams(params);
        // Only pull-down refresh is enabled; the pull-up callback below is empty.
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setPullRefreshEnabled(true);
        pullRefreshView.setHeaderBackgroundResource(R.color.novel_color_ffffff);
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<FrameLayout> pullToRefreshBase) {
                Context context = NovelCommonWebTab.this.tabContext;
                // Offline: a toast is shown and the pull is closed without the tip.
                if (!NetworkUtils.isNetworkAvailable()) {
                    NoticeMaker.makeText(context, R.string.novel_common_net_error).show(false);
                    showRefreshTip(false);
                    return;
                }
                // When the page has registered a callback, the page handles the refresh and the
                // pull stays open here; onRefreshFinished later closes it.
                if (jsBridge != null && !TextUtils.isEmpty(jsBridge.getPullToRefreshCallback())) {
                    callJsFunction(jsBridge.getPullToRefreshCallback(), "");
                    return;
                }

                refresh();
                // Native path: refresh now, then a RefreshWebPageTask posted 500 ms later under
                // the "RefreshWebPage" key.
                NovelShelfUtils.postDelayedTask(new RefreshWebPageTask(NovelCommonWebTab.this), "RefreshWebPage", 1, 500L);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<FrameLayout> pullToRefreshBase) {

            }
        });

        // Throws ClassCastException if the view is not a NovelLightBrowserView.
        NovelLightBrowserWebViewWarpper webViewWarpper = ((NovelLightBrowserView) obnoVik).getObnoVikWebViewWarpper();
        if (webViewWarpper != null && pullRefreshView != null) {
            // BookDirectory receives the web view wrapper's callbacks for this tab.
            webViewWarpper.setCallback(new BookDirectory(this));
        }
        FrameLayout frameLayout = pullRefreshView.getRefreshableView();
        frameLayout.addView(obnoVik);
        return pullRefreshView;
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        super.onNightModeChanged(isNight);
        if (pullRefreshView != null) {
            // Only the header and background are recolored, both from R.color.novel_color_ffffff.
            pullRefreshView.setHeaderBackgroundColor(R.color.novel_color_ffffff);
            pullRefreshView.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_ffffff));
        }
    }

    @Override
    public String getTabId() {
        // The category fills both the first and third arguments of buildStatJson; with no
        // category, the id is null.
        if (tabParams != null && !TextUtils.isEmpty(tabParams.category)) {
            String category = tabParams.category;
            return NovelUtility.buildStatJson(category, "", category);
        }
        return null;
    }

    @Override
    public String getUrl() {
        if (tabParams != null && !TextUtils.isEmpty(tabParams.pageParam)) {
            // pageParam goes through decryptText and processTabUrl; with no pageParam, the URL is
            // null.
            String url = VideoPlayerApi.PlayerHelper.decryptText(tabParams.pageParam);
            return NovelHomeActivity.processTabUrl(url);
        }
        return null;
    }

    public void reloadWebView() {
        // The reload runs through NovelShelfUtil.runAsync with a WebViewReloadTask.
        NovelShelfUtil.runAsync(new WebViewReloadTask(this));
    }

    /**
     * Static forwarder to showRefreshTip for callers holding only the tab.
     */
    public static void setRefreshTipOf(NovelCommonWebTab tab, boolean showTip) {
        tab.showRefreshTip(showTip);
    }

    public final void showRefreshTip(boolean showTip) {
        Context context = this.tabContext;
        // The tip text is loaded even when there is no pull container.
        String refreshTip = context.getResources().getString(R.string.novel_recommend_refresh_tip);
        if (pullRefreshView != null) {
            // Ends the pull, showing the tip only when showTip is true, then restyles the tip
            // indicator in the header.
            pullRefreshView.onPullDownRefreshComplete(showTip, refreshTip);
            FrameLayout headerLayout = pullRefreshView.getHeaderLoadingLayout();
            if (headerLayout != null) {
                // Background, text color and an 11 dp by 11 dp icon are reapplied on every call;
                // each step is skipped if the view or context is missing.
                HeaderRefreshIndicator indicator = (HeaderRefreshIndicator) headerLayout.findViewById(R.id.refresh_over_tip);
                if (indicator != null && getContext() != null) {
                    indicator.setBackground(getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    indicator.setTextColor(NovelAdUtils.getColorById(R.color.feed_header_refresh_result_text_color));
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.feed_header_refresh_result);
                    indicator.setIndicatorDrawable(drawable, 0,
                            ScreenUtils.dpToPx(11.0f), ScreenUtils.dpToPx(11.0f));
                }
            }
        }
    }

    /** Whether the page is being refreshed by a pull. */
    public boolean isRefreshing() {
        // False for tabs that were never wrapped.
        return pullRefreshView != null && pullRefreshView.isRefreshing();
    }

    /** The page reports its pull refresh done: the pull ends with its tip. */
    public void onRefreshFinished() {
        showRefreshTip(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the next onTabSelected skip notifyShow.
        this.resumed = false;
    }

    @Override
    public void onResume() {
        // Does not call super.onResume. When selected, it calls notifyShow itself and sets
        // pendingRefresh, so the next selection does not repeat the call for a non-"2" tab.
        this.resumed = true;
        if (selected) {
            pendingRefresh = true;
            notifyShow();
        }
    }

}
