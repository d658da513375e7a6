package app.bridge;

import android.content.Context;

/**
 * What the host tells the SDK about itself: tags, channel, package, the host params added to
 * URLs, and the cookies it lets through. ServiceRegistry.getHostInfo hands out the host's one.
 */
public interface BaseListener {
    String getSdkTag();

    String getSuffix();

    String getUnionId();

    String getChannel(Context context);

    String getHostPackage();

    String appendHostParams(String url, boolean flag);

    String getAppExtra(Context context);

    String getExtra(Context context);

    String getPackageSuffix(Context context);

    void setCookie2(String url, String cookie, boolean sync);
}
