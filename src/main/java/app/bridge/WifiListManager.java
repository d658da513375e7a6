package app.bridge;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tt.miniapphost.AppbrandContext;

/**
 * The nearby wifi list that onGetWifiList asks for: a refresh asks the system for a new scan.
 */
public class WifiListManager {

    public void refresh() {
        Context context = AppbrandContext.getInst().getApplicationContext();
        if (context == null) {
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    public static class Holder {
        public static final WifiListManager instance = new WifiListManager();
    }
}
