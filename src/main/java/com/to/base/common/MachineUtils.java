/*
 * Gathers device identity, process, network and build facts through static helpers that keep no
 * state and read the given Context or Activity on every call. Ids come from DeviceInfo. Process
 * facts come from ActivityManager's running-process list, matched against this process's pid.
 * Network facts come from ConnectivityManager's active network.
 */
package com.to.base.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;

import java.net.InetAddress;
import java.util.List;

import app.device.DeviceInfo;

/**
 * Device, process and network facts the SDK reports or checks.
 */
public class MachineUtils {

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    public static String getImei(Context context) {
        return DeviceInfo.getDeviceId2(context);
    }

    /**
     * The IMEI where it can be read, else the Android id.
     */
    public static String getDeviceId(Context context) {
        // Falls back to the Android id when the IMEI is null or empty, so a device whose IMEI
        // can't be read still gets an id.
        String imei = getImei(context);
        return imei != null && !imei.isEmpty() ? imei : getAndroidId(context);
    }

    public static String getIpAddress(Context context) {
        InetAddress address = DeviceInfo.getLocalIpAddress();
        // Gives an empty string rather than null when no local address is found.
        return address != null ? address.getHostAddress() : "";
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The system service or its process list can be null; either case drops through to the
        // null return.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Null also when no running process has this pid.
        return null;
    }

    public static boolean isActivityValid(Activity activity) {
        // False for null, for an activity already finishing, and for one already destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Whether the app's process is the one in front.
     */
    public static boolean isAppOnTop(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        // With no process list the foreground state can't be told, so it counts as not on top.
        if (processes == null || processes.isEmpty()) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Only IMPORTANCE_FOREGROUND counts; any lower importance, such as visible, gives
                // false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the app's flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Available only means a connection is possible; isNetworkConnected below asks whether one
        // is established.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * The OAID stands in for the IMEI from Android 10 on, where apps can no longer read the IMEI.
     */
    public static boolean needsOaid(Context context) {
        // Q is API level 29, so any device on that level or later gives true, whatever the
        // context.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
