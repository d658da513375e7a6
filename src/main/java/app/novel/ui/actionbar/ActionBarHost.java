/*
 * Empty interface that places an action bar host under BaseBrowserInterface.
 */
package app.novel.ui.actionbar;

import app.novel.core.BaseBrowserInterface;

public interface ActionBarHost extends BaseBrowserInterface {
}
