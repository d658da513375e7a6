package app.plugin.loader.api;

import android.content.Context;

import sdk.core.lib.plugin.host.model.Plugin;

/**
 * What a plugin asks of its host: other plugins by name and installed apps.
 */
public interface AppContext {
    Plugin findPlugin(String name);

    boolean checkInstalled(Context context, String pkg);
}
