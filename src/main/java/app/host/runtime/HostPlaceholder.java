/*
 * Empty CacheHolder implementation that ServiceRegistry hands out as its placeholder.
 */
package app.host.runtime;

import app.plugin.loader.api.CacheHolder;

public class HostPlaceholder implements CacheHolder {
}
