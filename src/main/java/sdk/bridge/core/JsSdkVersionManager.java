package sdk.bridge.core;

import android.content.Context;

import app.bridge.SdkVersionProvider;

/**
 * The version of the JS SDK the base bundle serves (CodecacheInterceptor sends it with each script,
 * so a new SDK version is not run from an old code cache). The bundle comes with the mini-program
 * SDK, so its version is the SDK's.
 */
public final class JsSdkVersionManager {

    private static final JsSdkVersionManager INSTANCE = new JsSdkVersionManager();

    public static JsSdkVersionManager getInstance() {
        return INSTANCE;
    }

    public String getVersionInfo(Context context) {
        return SdkVersionProvider.getVersion();
    }
}
