/*
 * Application-wide lifecycle observer that keeps a weak-reference stack of created activities,
 * counts started activities to track whether the app is in the foreground, and forwards each
 * lifecycle callback to its listeners. getInstance creates the single instance on the first call
 * and registers it with the application, so callbacks only arrive after that call. Activities are
 * appended on create and removed on destroy, which makes the newest live entry the top activity.
 * Foreground and background events fire only on the 0-to-1 and 1-to-0 transitions of the started
 * count.
 */
package app.ui.toolbar2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import shell.common.kit.app.AppGlobals;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityTracker instance;
    public boolean isForeground;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; drives isForeground.
     */
    public int startedCount;
    /**
     * Weak references let destroyed or collected activities be freed even while an entry lingers
     * in the stack.
     */
    public LinkedList<WeakReference<Activity>> activityStack = new LinkedList<>();
    /**
     * Copy-on-write list, so each dispatch iterates a snapshot and listeners may add or remove
     * themselves during a callback.
     */
    public CopyOnWriteArrayList<FontManager> listeners = new CopyOnWriteArrayList<>();

    /**
     * Double-checked creation under the class lock means registration with the application happens
     * once for the instance.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                    AppGlobals.application.registerActivityLifecycleCallbacks(instance);
                }
            }
        }
        return instance;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Appended at the end, so later-created activities sit above earlier ones.
        this.activityStack.add(new WeakReference<>(activity));
        CopyOnWriteArrayList<FontManager> copyOnWriteArrayList = this.listeners;
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.size() <= 0) {
            return;
        }
        Iterator<FontManager> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        Activity stackedActivity;
        // Scans from the newest entry down and removes the first reference that still points at
        // this activity; size ends at -1 when none matches. Entries whose activity was already
        // collected are skipped, not removed.
        if (!this.activityStack.isEmpty()) {
            int size = this.activityStack.size() - 1;
            while (true) {
                if (size < 0) {
                    size = -1;
                    break;
                }
                WeakReference<Activity> weakReference = this.activityStack.get(size);
                if ((stackedActivity = weakReference.get()) != null && stackedActivity == activity) {
                    break;
                } else {
                    size--;
                }
            }
            if (size != -1) {
                this.activityStack.remove(size);
            }
        }
        // Listeners hear about the destroy after the stack entry is gone.
        CopyOnWriteArrayList<FontManager> copyOnWriteArrayList = this.listeners;
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.size() <= 0) {
            return;
        }
        Iterator<FontManager> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onActivityDestroyed(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        CopyOnWriteArrayList<FontManager> copyOnWriteArrayList = this.listeners;
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.size() <= 0) {
            return;
        }
        Iterator<FontManager> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onActivityPaused(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        CopyOnWriteArrayList<FontManager> copyOnWriteArrayList = this.listeners;
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.size() <= 0) {
            return;
        }
        Iterator<FontManager> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onActivityResumed(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        CopyOnWriteArrayList<FontManager> copyOnWriteArrayList = this.listeners;
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.size() <= 0) {
            return;
        }
        Iterator<FontManager> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        CopyOnWriteArrayList<FontManager> copyOnWriteArrayList = this.listeners;
        // Listeners get onActivityStarted before the count changes.
        if (copyOnWriteArrayList != null && copyOnWriteArrayList.size() > 0) {
            Iterator<FontManager> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onActivityStarted(activity);
            }
        }
        int previousCount = this.startedCount;
        this.startedCount = previousCount + 1;
        // Only the first start after a zero count marks the app foreground. Example: A starts (0
        // to 1, foreground event), B starts (1 to 2, none), A stops (2 to 1, none), B stops (1 to
        // 0, background event).
        if (previousCount == 0) {
            this.isForeground = true;
            CopyOnWriteArrayList<FontManager> foregroundListeners = this.listeners;
            if (foregroundListeners == null || foregroundListeners.size() <= 0) {
                return;
            }
            Iterator<FontManager> it2 = this.listeners.iterator();
            while (it2.hasNext()) {
                it2.next().onAppForeground(activity);
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        CopyOnWriteArrayList<FontManager> copyOnWriteArrayList = this.listeners;
        if (copyOnWriteArrayList != null && copyOnWriteArrayList.size() > 0) {
            Iterator<FontManager> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onActivityStopped(activity);
            }
        }
        int remainingCount = this.startedCount - 1;
        this.startedCount = remainingCount;
        // Reaching zero marks the app background and passes the activity that stopped last to
        // onAppBackground.
        if (remainingCount == 0) {
            this.isForeground = false;
            CopyOnWriteArrayList<FontManager> backgroundListeners = this.listeners;
            if (backgroundListeners == null || backgroundListeners.size() <= 0) {
                return;
            }
            Iterator<FontManager> it2 = this.listeners.iterator();
            while (it2.hasNext()) {
                it2.next().onAppBackground(activity);
            }
        }
    }

    public Activity getTopActivity() {
        WeakReference<Activity> last;
        Activity activity;
        // Returns null for an empty stack or when the newest entry's activity was collected; older
        // entries are not consulted.
        if (!this.activityStack.isEmpty() && (last = this.activityStack.getLast()) != null && (activity = last.get()) != null) {
            return activity;
        }
        return null;
    }

    public ActivityTracker() {
    }
}
