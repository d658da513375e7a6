package app.plugin.loader.api;

import android.content.Context;

import sdk.core.lib.plugin.host.model.Plugin;

/**
 * What the plugin loader asks the host app (PluginProvider): a loaded plugin by name, and whether
 * an app is installed.
 */
public interface AppContext {

    Plugin findPlugin(String name);

    boolean checkInstalled(Context context, String pkg);
}
