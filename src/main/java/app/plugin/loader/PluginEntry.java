package app.plugin.loader;

import android.util.Log;

import app.plugin.loader.model.DownloadParams;
import sdk.core.lib.plugin.host.model.Plugin;

/**
 * A plugin found by name: its entry class is made once, here; plugin stays null when the class
 * can't be loaded or is no Plugin.
 */
public class PluginEntry {
    public final String name;
    public final DownloadParams params;
    public Plugin plugin;

    public PluginEntry(String name, String className, DownloadParams params) {
        this.name = name;
        this.params = params;
        try {
            Object made = Class.forName(className).newInstance();
            if (made instanceof Plugin) {
                this.plugin = (Plugin) made;
            }
        } catch (Exception e) {
            Log.w("PluginEntry", "can't load plugin " + name + ": " + e);
        }
    }
}
