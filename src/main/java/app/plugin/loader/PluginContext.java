package app.plugin.loader;

/**
 * The context a plugin download pipeline is created in.
 */
public interface PluginContext {
}
