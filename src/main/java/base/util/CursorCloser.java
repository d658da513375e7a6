package base.util;

import app.sdk.config.impl.ConfigReader;

/**
 * Hands out the one reader of the device ids (raw and encoded) the SDK config asks for.
 */
public final class CursorCloser {

    private static final ConfigReader PROVIDER = new ConfigReader();

    private CursorCloser() {
    }

    public static ConfigReader getProvider() {
        return PROVIDER;
    }
}
