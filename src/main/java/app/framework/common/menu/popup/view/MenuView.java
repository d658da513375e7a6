package app.framework.common.menu.popup.view;

/**
 * The pop-up menu's view; a ModeListener follows its day and night mode (ToolbarBridge).
 */
public interface MenuView {
    interface ModeListener {
    }
}
