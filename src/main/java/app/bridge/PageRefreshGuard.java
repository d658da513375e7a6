/*
 * Toggles the page's refresh-disabled state and remembers whether this guard turned it off, so
 * enableRefresh only undoes its own change.
 */
package app.bridge;

import com.tt.miniapp.page.AppbrandSinglePage;

import app.base.BaseComponent;

import org.jetbrains.annotations.Nullable;

public final class PageRefreshGuard extends ComponentBase {

    public PageRefreshGuard(@Nullable BaseComponent component) {
        super(component);
    }

    @Override
    public void enableRefresh() {
        // The flag is set only after disabling a refreshable page, and it stays true if the page
        // is gone when re-enabling.
        if (!refreshDisabled) {
            return;
        }
        AppbrandSinglePage page = getPage();
        if (page != null) {
            page.setDisableRefresh(false);
            refreshDisabled = false;
        }
    }

    @Override
    public void disableRefresh() {
        AppbrandSinglePage page = getPage();
        if (page != null && page.isRefreshable()) {
            page.setDisableRefresh(true);
            refreshDisabled = true;
        }
    }

    public boolean refreshDisabled;
}
