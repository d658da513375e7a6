package sdk.core.lib.plugin.host.model;

/**
 * A plugin the host has loaded.
 */
public interface Plugin {
}
