/*
 * Menu controller callback with no state of its own; the host argument is not stored.
 */
package app.reader.toolbar;

import app.framework.common.menu.popup.view.MenuController;

public final class ToolbarCallbackAdapter implements MenuController.MenuCallback {
    public ToolbarCallbackAdapter(ToolbarHost toolbarHost) {
    }
}
