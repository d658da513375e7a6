package app.miniapp.activity.proxy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.tt.miniapphost.AppbrandContext;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the application's activity creations and destructions to the registered listeners. The
 * application's callbacks are hooked once, on the first registration, through the Application
 * that AppbrandContext holds.
 */
public final class ActivityProxy {

    private static final CopyOnWriteArrayList<ActivityLifecycle.Listener> listeners = new CopyOnWriteArrayList<>();
    private static final ActivityProxy INSTANCE = new ActivityProxy();
    private static Application hooked;

    private ActivityProxy() {
    }

    public static ActivityProxy getInstance() {
        return INSTANCE;
    }

    public static synchronized void register(ActivityLifecycle.Listener listener) {
        listeners.addIfAbsent(listener);
        hook();
    }

    private static synchronized void hook() {
        Application application = AppbrandContext.getInst().getApplicationContext();
        if (hooked == null && application != null) {
            hooked = application;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    ActivityRecord record = new ActivityRecord(activity);
                    for (ActivityLifecycle.Listener l : listeners) {
                        l.onActivityCreated(record);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ActivityRecord record = new ActivityRecord(activity);
                    for (ActivityLifecycle.Listener l : listeners) {
                        l.onActivityDestroyed(record);
                    }
                }
            });
        }
    }

    /**
     * Gets the empty process ready ahead of the first open: the stand-in container runs in the
     * host's process, so this hooks the application's activity callbacks now (once), and the
     * listeners see the container from its first activity on.
     */
    public void preloadEmptyProcess(boolean force) {
        hook();
    }

    /** Kills the app's other processes, where mini programs run; the host's own process stays. */
    public void killAllProcess() {
        Application application = AppbrandContext.getInst().getApplicationContext();
        ActivityManager manager = application == null ? null : (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid != Process.myPid() && process.processName != null
                    && process.processName.startsWith(application.getPackageName() + ":")) {
                Process.killProcess(process.pid);
            }
        }
    }

    public static void unregister(ActivityLifecycle.Listener listener) {
        listeners.remove(listener);
    }

    /** The activity a lifecycle event is about. */
    public static final class ActivityRecord {

        private final WeakReference<Activity> activity;

        public ActivityRecord(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        public Activity getActivity() {
            return activity.get();
        }
    }
}
