/*
 * A thin page base whose constructor passes a host view and key to PageBase, plus a view interface
 * that combines PageView with the browser interface.
 */
package ud264.ud248.ud6e0.ub488.identity;

import app.novel.core.BaseBrowserInterface;

public class HostViewBase extends app.novel.sdk.page.PageBase implements BaseBrowserInterface {
    public HostViewBase(final HostView targetView, final String key) {
        super(targetView, key);
    }

    public interface HostView extends app.novel.sdk.page.PageBase.PageView, BaseBrowserInterface {
    }
}
