package app.ui.markers;

import app.core.browser.BaseBrowserInterface;

/**
 * Adds one method, notifyAction, to BaseBrowserInterface.
 */
public interface ActionListener extends BaseBrowserInterface {
    void notifyAction();
}
