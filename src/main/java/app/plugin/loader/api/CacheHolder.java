package app.plugin.loader.api;

/**
 * The host's plugin cache; ServiceRegistry.getPlaceholder hands out the host's one.
 */
public interface CacheHolder {
}
