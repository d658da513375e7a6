/*
 * Adds one no-argument notification callback to BaseBrowserInterface.
 */
package app.ui.markers;

import app.novel.core.BaseBrowserInterface;

public interface ActionListener extends BaseBrowserInterface {
    void notifyAction();
}
