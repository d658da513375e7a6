/*
 * Hides and restores the current page's title bar. titleBarHidden records whether this object hid
 * a visible bar, so restoreTitleBar shows the bar again only after hideTitleBar has hidden it.
 */
package app.bridge;

import android.view.View;

import app.base.BaseComponent;

import com.tt.miniapp.page.AppbrandSinglePage;

public class TitleBarToggler extends ComponentBase {

    public boolean titleBarHidden;

    public TitleBarToggler(BaseComponent base) {
        super(base);
    }

    @Override
    public void restoreTitleBar() {
        if (!titleBarHidden) {
            return;
        }
        final AppbrandSinglePage page = getPage();
        final View titleBarView = page == null ? null : page.getTitleBar().getTitleBarView();
        if (titleBarView == null) {
            return;
        }
        titleBarView.setVisibility(View.VISIBLE);
        // Cleared only after the bar is shown, so if the page or view is missing, a later call can
        // still restore it.
        titleBarHidden = false;
    }

    @Override
    public void hideTitleBar() {
        final AppbrandSinglePage page = getPage();
        final View titleBarView = page == null ? null : page.getTitleBar().getTitleBarView();
        if (titleBarView == null) {
            return;
        }
        // A bar that is already hidden is not flagged, so restoreTitleBar will not show it.
        if (titleBarView.getVisibility() == View.VISIBLE) {
            titleBarHidden = true;
            titleBarView.setVisibility(View.GONE);
        }
    }
}
