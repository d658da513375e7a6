package app.base.bridge;

import app.sdk.api.PluginInfo;

/**
 * The default when the host gives no plugin description: there is none.
 */
public class PageInfo implements DialogManager {

    @Override
    public PluginInfo getPluginInfo() {
        return null;
    }
}
