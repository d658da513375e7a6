/*
 * Builds the ObnoVik container from four optional host-side interfaces. Each non-null interface is
 * wrapped in its adapter, and null is passed for any that is absent. The container is created in
 * the constructor, and init then delegates to it.
 */
package browser.obnovik.bridge;

import app.novel.core.BaseBrowserInterface;
import obnovik.container.ObnoVikContainer;

public class BrowserEnvironment implements BaseBrowserInterface {

    public ObnoVikContainer container;

    public BrowserEnvironment(ActivityHost activityHost,
                              BrowserPanel browserPanel,
                              BrowserEventListener browserEventListener,
                              BrowserItemDelegate browserItemDelegate) {
        // Each adapter receives this environment before the constructor has finished. The fifth
        // container argument is always null.
        container = new ObnoVikContainer(
                activityHost == null ? null : new ActivityWrapper(this, activityHost),
                browserPanel == null ? null : new BrowserPanelWrapper(this, browserPanel),
                browserEventListener == null ? null : new BrowserEventForwarder(this, browserEventListener),
                browserItemDelegate == null ? null : new BrowserItemCallbackWrapper(this, browserItemDelegate),
                null);
    }

    /** Sets the container up for the host's intent; the host calls it before its own onCreate. */
    public void init() {
        // The check guards against a container cleared through the public field after
        // construction.
        if (container != null) {
            container.init();
        }
    }

    public boolean isAvailable() {
        return false;
    }
}
