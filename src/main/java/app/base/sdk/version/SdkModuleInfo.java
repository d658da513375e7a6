package app.base.sdk.version;

import app.sdk.info.SdkInfo;

/**
 * The mini-program SDK's version for reports: its name and its code.
 */
public final class SdkModuleInfo {

    private SdkModuleInfo() {
    }

    public static String getVersion() {
        return new SdkInfo().getSdkVersion();
    }

    public static String getSdkVersion() {
        return String.valueOf(new SdkInfo().getSdkVersionCode());
    }
}
