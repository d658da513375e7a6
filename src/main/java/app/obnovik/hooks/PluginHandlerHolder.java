package app.obnovik.hooks;

import app.core.browser.lightbrowser.FontManager;

/**
 * Holds the active plugin handler, falling back to {@link PluginHandler#defaultHandler}.
 */
public abstract class PluginHandlerHolder {
    public static PluginHandler instance = FontManager.defaultPluginHandler();

    /**
     * Null is replaced by the empty default once. The public field can still be reassigned.
     */
    public static PluginHandler getInstance() {
        if (instance == null) {
            instance = PluginHandler.defaultHandler;
        }
        return instance;
    }
}
