package app.framework.common.menu.popup.view;

/**
 * Shows and hides the pop-up menu; a MenuCallback hears of it (ToolbarCallbackAdapter).
 */
public interface MenuController {
    interface MenuCallback {
    }
}
