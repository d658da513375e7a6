/*
 * Keeps two static stacks of Activity references, one for every added activity and one for those
 * currently started, plus a listener list and the Application, all reached through the getInstance
 * singleton. Both stacks are created lazily on first add, so every reader checks for null first
 * and treats a missing stack as empty. The last element of each stack counts as its top. Start and
 * stop notifications update the started stack and then forward the same activity to every
 * registered ActivityListener.
 */
package app.base2;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStack {
    /**
     * Static, so it is shared by every ActivityStack object and not only the singleton; it stays
     * null until the first addActivity call.
     */
    public static Stack<Activity> activities;

    /**
     * Filled by onActivityStarted2 and shrunk by onActivityStopped2; null until the first start.
     */
    public static Stack<Activity> startedActivities;

    /**
     * Set by setApplication; getApplication returns null until that has run.
     */
    public Application application;

    /**
     * Created by the first addListener call; it never holds null or duplicate entries.
     */
    public List<ActivityListener> listeners;

    /**
     * INSTANCE is created when Holder is first loaded, which the first getInstance call triggers.
     */
    public static class Holder {
        public static final ActivityStack INSTANCE = new ActivityStack();

        public static ActivityStack get() {
            return INSTANCE;
        }
    }

    public static ActivityStack getInstance() {
        return Holder.get();
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public static Application getApplication() {
        return getInstance().application;
    }

    public ActivityStack() {

    }

    public boolean hasActivities() {
        return null != activities && !activities.isEmpty();
    }

    public boolean hasStartedActivities() {
        return null != startedActivities && !startedActivities.isEmpty();
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null && activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * Returns the most recently added activity, or null when nothing has been added.
     */
    public Activity getTopActivity() {
        return null == activities || activities.empty()
                ? null
                : activities.lastElement();
    }

    public void finishTopActivity() {
        if (null == activities || activities.empty()) {
            return;
        }
        finishActivity(activities.lastElement());
    }

    public void finishAllActivities() {
        if (null == activities || activities.isEmpty()) {
            return;
        }
        // The count is taken once before the loop, and each non-null entry only gets a finish
        // request; the stack is emptied afterwards instead of waiting for removeActivity.
        for (int i = 0, count = activities.size(); i < count; i++) {
            if (null != activities.get(i)) {
                finishActivity(activities.get(i));
            }
        }
        // Clearing after the loop keeps indices stable while iterating; later removeActivity calls
        // for these activities find nothing and do nothing.
        activities.clear();
    }

    public void finishActivity(Activity activity) {
        // Skipping activities that are already finishing avoids a second finish request.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivityOfClass(Class<?> cls) {
        if (activities == null) {
            return;
        }
        // Iteration runs from the bottom of the stack, so only the oldest instance of exactly this
        // class is finished; subclasses do not match.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * Uses the same exact-class match and returns the oldest instance, or null.
     */
    public Activity findActivity(Class<?> cls) {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public int getActivityCount() {
        if (activities != null) {
            return activities.size();
        }
        return 0;
    }

    public void onActivityStarted2(Activity activity) {
        if (null == startedActivities) {
            startedActivities = new Stack<>();
        }
        // Duplicates are not checked, so starting the same activity twice stacks it twice, and one
        // stop removes only the first occurrence.
        startedActivities.add(activity);
        if (listeners != null) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStarted(activity);
            }
        }
    }

    public Activity getTopStartedActivity() {
        return null == startedActivities || startedActivities.empty()
                ? null
                : startedActivities.lastElement();
    }

    public void onActivityStopped2(Activity activity) {
        if (null != activity && startedActivities != null) {
            startedActivities.remove(activity);
        }
        // Listeners are told of the stop even when activity is null or was never recorded as
        // started.
        if (listeners != null) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }
    }

    /**
     * 添加Activity回调监听
     */
    public void addListener(ActivityListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Null and already-present listeners are ignored, so each listener is notified once per
        // event however often it is added.
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ActivityListener listener) {
        if (listeners == null || listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * 监听Activity页面状态
     */
    public interface ActivityListener {

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);

    }
}
