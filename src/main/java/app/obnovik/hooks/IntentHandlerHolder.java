package app.obnovik.hooks;

import app.core.browser.lightbrowser.FontManager;

/**
 * Holds the active intent handler, falling back to {@link IntentHandler#defaultHandler}.
 */
public abstract class IntentHandlerHolder {
    public static IntentHandler instance = FontManager.defaultIntentHandler();

    /**
     * A null instance falls back to IntentHandler.defaultHandler, which then stays until
     * reassigned.
     */
    public static IntentHandler getInstance() {
        if (instance == null)
            instance = IntentHandler.defaultHandler;
        return instance;
    }
}
