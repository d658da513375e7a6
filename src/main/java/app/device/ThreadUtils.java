package app.device;

import android.os.Looper;

/**
 * Thread checks for code that must touch views.
 */
public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
