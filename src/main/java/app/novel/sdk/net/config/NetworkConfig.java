package app.novel.sdk.net.config;

/**
 * The network settings a request was made under; NetworkManager hands out the one shared instance.
 */
public class NetworkConfig {
    public static final NetworkConfig instance = new NetworkConfig();
}
