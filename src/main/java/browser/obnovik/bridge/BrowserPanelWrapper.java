/*
 * Adapts a BrowserPanel to the container's ToolbarHost by passing each of its five queries through
 * unchanged.
 */
package browser.obnovik.bridge;

import android.widget.LinearLayout;

import app.ui.base2.ToolbarHost;

public class BrowserPanelWrapper implements ToolbarHost {

    public final BrowserPanel mBrowserPanel;

    /**
     * The environment argument is not kept. The panel must be non-null, since every method
     * dereferences it; BrowserEnvironment only wraps non-null panels.
     */
    public BrowserPanelWrapper(BrowserEnvironment browserEnv, BrowserPanel browserPanel) {
        this.mBrowserPanel = browserPanel;
    }

    @Override
    public LinearLayout getContainer() {
        return mBrowserPanel.getContainer();
    }

    @Override
    public boolean isAnimated() {
        return mBrowserPanel.isAnimated();
    }

    @Override
    public boolean isLoading() {
        return mBrowserPanel.isLoading();
    }

    @Override
    public boolean isChecked() {
        return mBrowserPanel.isChecked();
    }

    @Override
    public String getLabel() {
        return mBrowserPanel.getLabel();
    }
}
