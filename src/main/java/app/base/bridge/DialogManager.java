package app.base.bridge;

import app.sdk.api.PluginInfo;

/**
 * Hands out the host's plugin description, or null when it has none.
 */
public interface DialogManager {
    PluginInfo getPluginInfo();
}
