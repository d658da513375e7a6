// Stand-in for the mini-program engine's page view (one page of a program with its title bar and
// pull-to-refresh), which is not rebuilt: it keeps the refresh switch and the title bar's view that
// the project's page components (PageRefreshGuard, TitleBarToggler) turn.
package com.tt.miniapp.page;

import android.view.View;

public class AppbrandSinglePage {

    private final PageTitleBar titleBar;
    private final boolean refreshable;
    private boolean refreshDisabled;

    public AppbrandSinglePage(View titleBarView, boolean refreshable) {
        this.titleBar = new PageTitleBar(titleBarView);
        this.refreshable = refreshable;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public void setDisableRefresh(boolean disabled) {
        refreshDisabled = disabled;
    }

    public PageTitleBar getTitleBar() {
        return titleBar;
    }

    public static class PageTitleBar {
        private final View titleBarView;

        PageTitleBar(View titleBarView) {
            this.titleBarView = titleBarView;
        }

        public View getTitleBarView() {
            return titleBarView;
        }
    }
}
