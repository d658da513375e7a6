package app.novel.ui.actionbar;

import app.BaseBrowserInterface;

/**
 * Marker interface that adds nothing beyond BaseBrowserInterface.
 */
public interface ActionBarHost extends BaseBrowserInterface {
}
