package app.core.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.lib.common.base.BaseApplication;

/**
 * The screens' shared click gate: a click is let through only MIN_INTERVAL_MS after the last one
 * let through, so double taps do not open things twice. Also tells whether the device is online.
 */
public class AdListener {

    public static final long MIN_INTERVAL_MS = 500;
    public static final AdListener INSTANCE = new AdListener();

    public long lastClickTime;

    public static AdListener getInstance() {
        return INSTANCE;
    }

    public synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    @SuppressWarnings("deprecation")
    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
