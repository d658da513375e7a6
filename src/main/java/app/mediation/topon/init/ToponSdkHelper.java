package app.mediation.topon.init;

import android.content.Context;

import com.anythink.core.api.ATSDK;

/**
 * Starts the TopOn mediation SDK with the app's id and key.
 */
public class ToponSdkHelper {

    public static void init(Context context, String appId, String appKey) {
        ATSDK.init(context.getApplicationContext(), appId, appKey);
    }

    public static void setDebugLog(boolean debug) {
        ATSDK.setNetworkLogDebug(debug);
    }

    public static void runDebugCheck(Context context) {
        ATSDK.integrationChecking(context.getApplicationContext());
    }
}
