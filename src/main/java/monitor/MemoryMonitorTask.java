/*
 * Samples this process's memory through the current activity's ActivityManager and reports it with
 * the current app id via ApiCallback. On the first successful sample it also caches the memory
 * class times 1024 in a static field for other readers.
 */
package monitor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import com.tt.miniapphost.AppbrandContext;

import app.activity.proxy.AppBrandApplication;

public class MemoryMonitorTask extends PeriodicTask {
    public MemoryMonitorTask() {
        super(10000L);
    }

    @Override
    public void reportMemory() {
        // Without a current activity there is no context for the system service, so the sample is
        // skipped silently.
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity != null) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // Only this process's pid is queried, so index 0 holds its sample.
                Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{Process.myPid()});
                if (memoryInfo != null && memoryInfo.length > 0) {
                    Debug.MemoryInfo myMemoryInfo = memoryInfo[0];
                    // Zero means not yet computed; it is set once and kept, e.g. a memory class of
                    // 256 stores 262144.
                    if (memoryClassBytes == 0) {
                        memoryClassBytes = am.getMemoryClass() * 1024L;
                    }
                    ApiCallback.report(AppBrandApplication.getInstance().getAppInfo().getAppId(), myMemoryInfo);
                }
            }
        }
    }

    public static long getMemoryClassBytes() {
        return memoryClassBytes;
    }

    /**
     * Static, so all instances share it; it stays 0 until a sample succeeds.
     */
    public static long memoryClassBytes = 0;
}
