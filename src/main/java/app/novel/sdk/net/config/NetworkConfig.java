package app.novel.sdk.net.config;

import base.framework.core.request.config.NetworkSettings;

/**
 * The network settings the http clients share.
 */
public class NetworkConfig implements NetworkSettings {
    public static final NetworkConfig instance = new NetworkConfig();
}
