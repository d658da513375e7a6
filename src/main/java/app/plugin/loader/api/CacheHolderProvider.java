package app.plugin.loader.api;

import app.host.runtime.ServiceRegistry;

/**
 * The cache holder that plugin lookups use: the host's, taken from ServiceRegistry when this class
 * is first loaded.
 */
public class CacheHolderProvider {
    public static CacheHolder cacheHolder = ServiceRegistry.getPlaceholder();
}
