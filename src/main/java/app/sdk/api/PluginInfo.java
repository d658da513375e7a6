package app.sdk.api;

/**
 * The host's plugin description handed out by DialogManager.getPluginInfo; the runtime calls
 * none of its members here.
 */
public interface PluginInfo {
}
