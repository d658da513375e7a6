package app.plugin.loader;

/**
 * The context a plugin pipeline runs in.
 */
public interface PluginContext {
}
