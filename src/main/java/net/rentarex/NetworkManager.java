/*
 * Singleton whose getConfig returns the shared NetworkConfig.instance instead of holding a
 * configuration of its own.
 */
package net.rentarex;

import app.novel.sdk.net.config.NetworkConfig;

public final class NetworkManager {
    public static final NetworkManager instance = new NetworkManager();

    public NetworkConfig getConfig() {
        return NetworkConfig.instance;
    }
}
