package app.plugin.loader.api;

/**
 * Placeholder service of the plugin loader (HostPlaceholder); it declares nothing.
 */
public interface CacheHolder {
}
