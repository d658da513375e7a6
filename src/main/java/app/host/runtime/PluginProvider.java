/*
 * Resolves plugins by name for the plugin loader, drawing on the shared ReaderController's task
 * table. Built PluginEntry objects are kept in a local map, so each name is built once per
 * provider. Installed-app checks are handed to InstalledAppChecker.
 */
package app.host.runtime;

import android.content.Context;

import java.util.HashMap;

import app.plugin.loader.PluginEntry;
import app.plugin.loader.api.AppContext;
import app.plugin.loader.api.CacheHolder;
import app.plugin.loader.api.CacheHolderProvider;
import app.plugin.loader.model.DownloadTaskInfo;
import app.plugin.loader.store.ReaderController;
import app.plugin.loader.store.ReaderControllerHolder;
import app.util.pkg.InstalledAppChecker;
import sdk.core.lib.plugin.host.model.Plugin;

public final class PluginProvider implements AppContext {
	public final ReaderController pluginStore;
	public final HashMap<String, PluginEntry> pluginCache = new HashMap<>(10);

	public PluginProvider() {
		// Touches the default holder so its class gets initialized
		CacheHolder cacheHolder = CacheHolderProvider.cacheHolder;
		this.pluginStore = ReaderControllerHolder.instance;
	}

	@Override public Plugin findPlugin(String name) {
		PluginEntry entry = pluginCache.get(name);
		if (entry == null) {
			// On a cache miss, a name with no task, or a task without a listener, returns null and
			// is not cached, so a later call checks the store again. Only a fresh build calls
			// markUsed; cached hits do not.
			DownloadTaskInfo info = pluginStore.tasks.get(name);
			if (info == null || info.params.listener == null) {
				return null;
			}
			pluginStore.markUsed(info);
			entry = new PluginEntry(name, info.className, info.params);
			pluginCache.put(name, entry);
		}
		return entry.plugin;
	}

	@Override public boolean checkInstalled(Context context, String pkg) {
		return InstalledAppChecker.isInstalled(context, pkg);
	}
}
