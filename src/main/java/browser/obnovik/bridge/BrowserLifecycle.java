/*
 * Host-side interface with a single notification hook, notifyAction, that takes no arguments.
 */
package browser.obnovik.bridge;

import app.novel.core.BaseBrowserInterface;

public interface BrowserLifecycle extends BaseBrowserInterface {
    void notifyAction();
}
