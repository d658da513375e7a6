/*
 * Stand-in for the TopOn (AnyThink) SDK's holder of the app context and app id (renamed package, not
 * served): it hands back what the app gave ATSDK.init.
 */
package app.core.common.net.sdk;

import android.content.Context;

import com.anythink.core.api.ATSDK;

public class AppHolder {
    private static final AppHolder instance = new AppHolder();

    public static AppHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return ATSDK.context;
    }

    public String getAppId() {
        return ATSDK.appId;
    }
}
