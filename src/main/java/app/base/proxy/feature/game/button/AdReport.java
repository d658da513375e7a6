package app.base.proxy.feature.game.button;

import app.host.activity.proxy.game.button.ButtonFactory;

/**
 * Resolves a button image's path as the button factory does.
 */
public final class AdReport {

    private AdReport() {
    }

    public static String resolveImage(boolean allowUrl, String path, StringBuilder errorMessage) {
        return ButtonFactory.resolveImagePath(allowUrl, path, errorMessage);
    }
}
