package sdk.core.lib.plugin.host.model;

/**
 * A plugin loaded into the host.
 */
public interface Plugin {
}
