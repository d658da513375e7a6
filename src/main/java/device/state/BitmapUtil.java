package device.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.net.http.NetworkUtils;

/**
 * The device's network state as the read-aloud tone menu asks it: the AI and online voices need a
 * connection, the offline voices do not.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 0 without a connected network, 1 on Wi-Fi, 2 on any other connection.
     */
    public static int getState(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** Whether a network is connected. */
    public static boolean isReady(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
