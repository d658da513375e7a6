package app.miniapp.activity.proxy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tt.miniapphost.AppbrandContext;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the application's activity creations and destructions to the registered listeners. The
 * application's callbacks are hooked once, on the first registration, through the Application
 * that AppbrandContext holds.
 */
public final class ActivityProxy {

    private static final CopyOnWriteArrayList<ActivityLifecycle.Listener> listeners = new CopyOnWriteArrayList<>();
    private static Application hooked;

    private ActivityProxy() {
    }

    public static synchronized void register(ActivityLifecycle.Listener listener) {
        listeners.addIfAbsent(listener);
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
