/*
 * Resolves the current process name and decides whether this is the app's main process, caching
 * both in static volatile fields. getProcessName reads /proc/self/cmdline first, then falls back
 * to the running-process entry whose pid matches this one, and finally to the package name.
 * isMainProcess compares that name with the package name and records the result as bit flags, so
 * the check runs once per process. isMainProcess and the fallbacks of getProcessName dereference
 * ActivityHolder.context, so it must be set before they run.
 */
package multiprocess.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import app.novel.base.runtime.ActivityHolder;

public abstract class ProcessUtils {

    /**
     * 解析proc获取进程名
     * 若存在异常，回退使用旧版本
     */
    public static String readCmdline() {
        BufferedReader cmdlineReader = null;
        String processName = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/self/cmdline")));
            // The file has no newline, so readLine returns its whole content; trim strips leading
            // and trailing characters up to U+0020, which includes the NUL terminators.
            processName = cmdlineReader.readLine();
            if (processName != null) {
                processName = processName.trim();
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the file cannot be opened or is empty, which sends getProcessName to its
        // fallbacks.
        return processName;
    }

    /**
     * Zero means not yet computed; otherwise it holds PROCESS_CACHED|PROCESS_MAIN (3) for the main
     * process or PROCESS_OTHER (4) for any other.
     */
    public static volatile int processFlags = 0;

    private static final int PROCESS_CACHED = 1;
    private static final int PROCESS_MAIN = 1<<1;
    private static final int PROCESS_OTHER = 1<<2;

    /**
     * Written once under the class lock, then read without locking because the field is volatile.
     */
    public static volatile String processName;

    public static String getProcessName() {
        // Double-checked locking: the outer volatile read skips the lock once the name is known,
        // and the inner check stops racing threads from resolving it twice.
        if (processName == null) {
            synchronized (ProcessUtils.class) {
                if (processName == null) {
                    Context app = ActivityHolder.context;
                    String name = readCmdline();
                    if (name == null) {
                        // Reached only when cmdline gave nothing; the running-process list is
                        // searched for this pid.
                        int pid = android.os.Process.myPid();
                        ActivityManager am
                                = (ActivityManager) app.getSystemService(Context
                                .ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> processes =
                                am.getRunningAppProcesses();
                        if (processes != null) {
                            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                                if (processInfo.pid == pid) {
                                    name = processInfo.processName;
                                    break;
                                }
                            }
                        }
                        // With no matching entry, the package name is used, which is the default
                        // name of an app's main process.
                        if (name == null) {
                            name = app.getPackageName();
                        }
                    }
                    return processName = name;
                }
            }
        }
        return processName;
    }

    public static boolean isMainProcess() {
        // The volatile is read once into a local so the test and the return use the same value.
        int productFlag = processFlags;
        if (productFlag == 0) {
            String processName = getProcessName();
            String packageName = ActivityHolder.context.getPackageName();
            // With package "com.app": "com.app" is main; "com.app:push" is other because it
            // contains a colon; "com.app.remote" has no colon and starts with the package, so it
            // also counts as main.
            if (TextUtils.equals(processName, packageName) ||
                    (processName.startsWith(packageName) && !processName.contains(":"))) {
                productFlag = PROCESS_CACHED | PROCESS_MAIN;
            } else {
                // productFlag is zero here, so this sets just PROCESS_OTHER; that nonzero value is
                // enough to skip recomputation later.
                productFlag |= PROCESS_OTHER;
            }
            processFlags = productFlag;
        }
        return (productFlag & PROCESS_MAIN) != 0;
    }
}
