/*
 * Records each Activity's lifecycle stage and forwards pause, resume, destroy and activity-result
 * events to the WindowStacks bound to that Activity. register installs one
 * Application.ActivityLifecycleCallbacks, which writes a stage number per Activity into a
 * WeakHashMap and then calls the matching dispatch method. WindowStacks are held through weak
 * references in a shared static set. Dispatch skips null or cleared references without removing
 * them. A stack matches only when its getActivity returns the same instance.
 */
package ui.window;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.MainThread;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;

public class ActivityLifecycleTracker {
    /**
     * Set once by register. Together with the main-thread use, it keeps the callbacks from being
     * installed twice.
     */
    public static volatile boolean registered;
    /**
     * Weak references let a WindowStack be collected. Its cleared reference stays in the set and
     * is skipped on every dispatch.
     */
    public static HashSet<WeakReference<WindowStack>> windows = new HashSet();
    /**
     * Weak keys let finished Activities be collected. The values are the stage codes written in
     * register: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
     */
    public static WeakHashMap<Activity, Integer> activityStates = new WeakHashMap();

    /**
     * The nested loops walk the set once, skipping null and cleared references, and pause each
     * live stack bound to this Activity. The inner return ends the whole method when the iterator
     * runs out.
     */
    public static void dispatchPause(Activity activity) {
        Iterator iterator = windows.iterator();

        while(true) {
            while(true) {
                WeakReference w;
                WindowStack windowStack;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        w = (WeakReference)iterator.next();
                    } while(w == null);

                    windowStack = (WindowStack)w.get();
                } while(windowStack == null);

                // The check compares identity, so a stack whose activity is null never matches a
                // non-null Activity.
                if (windowStack.getActivity() == activity) {
                    windowStack.onPause();
                }
            }
        }
    }

    /**
     * This method walks the set the same way as dispatchPause but resumes the matching stacks.
     */
    public static void dispatchResume(Activity activity) {
        Iterator iterator = windows.iterator();

        while(true) {
            while(true) {
                WeakReference w;
                WindowStack windowStack;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        w = (WeakReference)iterator.next();
                    } while(w == null);

                    windowStack = (WindowStack)w.get();
                } while(windowStack == null);

                if (windowStack.getActivity() == activity) {
                    windowStack.onResume();
                }
            }
        }
    }

    /**
     * This method walks the set the same way but destroys the matching stacks. Their references
     * stay in the set.
     */
    public static void dispatchDestroy(Activity activity) {
        Iterator iterator = windows.iterator();

        while(true) {
            while(true) {
                WeakReference w;
                WindowStack windowStack;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        w = (WeakReference)iterator.next();
                    } while(w == null);

                    windowStack = (WindowStack)w.get();
                } while(windowStack == null);

                if (windowStack.getActivity() == activity) {
                    windowStack.onDestroy();
                }
            }
        }
    }

    /**
     * Returns the live shared map rather than a copy, as a raw type.
     */
    public static WeakHashMap getActivityStates() {
        return activityStates;
    }

    /**
     * Each matching stack passes the result to all of its windows, not only the current one.
     */
    @MainThread
    public static void dispatchActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        Iterator iterator = windows.iterator();

        while(true) {
            while(true) {
                WeakReference w;
                WindowStack windowStack;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        w = (WeakReference)iterator.next();
                    } while(w == null);

                    windowStack = (WindowStack)w.get();
                } while(windowStack == null);

                if (windowStack.getActivity() == context) {
                    windowStack.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @MainThread
    public static void register(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Stage 1. The later callbacks overwrite this value in place, because the
                    // Activity is the map key.
                    ActivityLifecycleTracker.getActivityStates().put(activity, 1);
                }

                public void onActivityDestroyed(Activity activity) {
                    // The stage is recorded before dispatch, so anything that reads the map during
                    // a stack's onDestroy already sees 6.
                    ActivityLifecycleTracker.getActivityStates().put(activity, 6);
                    ActivityLifecycleTracker.dispatchDestroy(activity);
                }

                public void onActivityPaused(Activity activity) {
                    ActivityLifecycleTracker.getActivityStates().put(activity, 4);
                    ActivityLifecycleTracker.dispatchPause(activity);
                }

                public void onActivityResumed(Activity activity) {
                    ActivityLifecycleTracker.getActivityStates().put(activity, 3);
                    ActivityLifecycleTracker.dispatchResume(activity);
                }

                // Saving instance state records no stage.
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityStarted(Activity activity) {
                    ActivityLifecycleTracker.getActivityStates().put(activity, 2);
                }

                public void onActivityStopped(Activity activity) {
                    ActivityLifecycleTracker.getActivityStates().put(activity, 5);
                }
            });
        }
    }
}
