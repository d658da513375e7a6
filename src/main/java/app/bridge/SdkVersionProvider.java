package app.bridge;

import app.sdk.info.SdkInfo;

/**
 * The mini-program SDK's version, as SdkInfo states it.
 */
public final class SdkVersionProvider {

    private SdkVersionProvider() {
    }

    public static String getVersion() {
        return new SdkInfo().getSdkVersion();
    }
}
