package app.config;

import app.sdk.config.SdkConfig2;

/**
 * Makes the SDK's config holder once, before the host's device info is first used.
 */
public class ConfigInitializer {
    public static boolean initialized;

    public static synchronized void init() {
        if (!initialized) {
            SdkConfig2.getInstance();
            initialized = true;
        }
    }
}
