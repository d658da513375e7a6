/*
 * Menu-view mode listener that keeps no reference to the host it is given.
 */
package app.reader.toolbar;

import app.framework.common.menu.popup.view.MenuView;

public final class ToolbarBridge implements MenuView.ModeListener {
    public ToolbarBridge(ToolbarHost toolbarHost) {
    }
}
