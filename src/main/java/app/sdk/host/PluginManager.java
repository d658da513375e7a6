/*
 * One process-wide map of activity-result plugins by name; getPlugins returns the live map itself,
 * so callers add and remove plugins on it directly.
 */
package app.sdk.host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's plugins by name.
 */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    private final Map<String, ActivityResultPlugin> plugins = new ConcurrentHashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public Map<String, ActivityResultPlugin> getPlugins() {
        return plugins;
    }
}
