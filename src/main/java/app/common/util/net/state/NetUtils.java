/*
 * Reduces the active network to three states: down, Wi-Fi or mobile.
 */
package app.common.util.net.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network the device is on, as the video player's system events report it.
 */
public class NetUtils {

    public enum NetType {
        NET_DOWN, NET_WIFI, NET_MOBILE
    }

    @SuppressWarnings("deprecation")
    public static NetType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // A missing connectivity service, no active network, or a network not yet connected all
        // count as NET_DOWN.
        if (info == null || !info.isConnected()) {
            return NetType.NET_DOWN;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.NET_WIFI : NetType.NET_MOBILE;
    }
}
