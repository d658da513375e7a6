/*
 * Finds and caches the name of the current process through the single shared instance.
 */
package appbrand.appbrand.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The name of the process this code runs in, looked up once.
 */
public class ProcessNames {

    private static final ProcessNames INSTANCE = new ProcessNames();

    private String processName;

    public static ProcessNames getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent first calls make one lookup. A found name is kept, but a null
     * result makes the next call look again.
     */
    public synchronized String getProcessName(Context context) {
        if (processName == null) {
            // From Android P the name comes straight from Application. Older systems scan the
            // running processes for the entry whose pid matches this process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null && manager.getRunningAppProcesses() != null) {
                    for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                        if (info.pid == Process.myPid()) {
                            processName = info.processName;
                        }
                    }
                }
            }
        }
        return processName;
    }
}
