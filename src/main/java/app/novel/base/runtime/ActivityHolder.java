package app.novel.base.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.ui.BdActionBar;

import app.reader.toolbar.ContextProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Holds the application and the stack of live activities, top last. init() starts tracking once
 * the host has set the application.
 */
public final class ActivityHolder {

    public static Application application;
    public static Context context;

    private static final List<WeakReference<Activity>> STACK = new ArrayList<>();
    /** The application whose activities are tracked (a new one, as in a new process, starts afresh). */
    private static Application tracking;

    private ActivityHolder() {
    }

    public static synchronized void init() {
        if (tracking == application || application == null) {
            return;
        }
        tracking = application;
        STACK.clear();
        if (context == null) {
            context = application;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                push(activity);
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
                remove(activity);
                MADE_BARS.remove(activity);
            }
        });
    }

    /** Puts the activity on top, once. */
    static synchronized void push(Activity activity) {
        remove(activity);
        STACK.add(new WeakReference<>(activity));
    }

    static synchronized void remove(Activity activity) {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity held = STACK.get(i).get();
            if (held == null || held == activity) {
                STACK.remove(i);
            }
        }
    }

    /** The top live activity, or null. */
    public static synchronized Activity getCurrentActivity() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity held = STACK.get(i).get();
            if (held != null && !held.isFinishing()) {
                return held;
            }
        }
        return null;
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    public static Activity getActivity() {
        return getCurrentActivity();
    }

    public static Context getActivityContext() {
        return getCurrentActivity();
    }

    /** The top activity, else the application's context. */
    public static Context getContext() {
        Activity top = getCurrentActivity();
        if (top != null) {
            return top;
        }
        return context != null ? context : application;
    }

    /** Finishes every held activity and empties the stack. */
    public static synchronized void finishAll() {
        for (WeakReference<Activity> ref : new ArrayList<>(STACK)) {
            Activity held = ref.get();
            if (held != null && !held.isFinishing()) {
                held.finish();
            }
        }
        STACK.clear();
    }

    public static void clearStack() {
        finishAll();
    }

    /**
     * Sets the template of the action bar found at or under the view parentId of the host's
     * activity. Nothing happens without a host, an activity or an action bar there.
     */
    public static void setTitleTemplate(ContextProvider host, int parentId, BdActionBar.ActionBarTemplate template) {
        if (host == null || !(host.getContext() instanceof Activity)) {
            return;
        }
        BdActionBar actionBar = findActionBar(((Activity) host.getContext()).findViewById(parentId));
        if (actionBar != null) {
            actionBar.setTemplate(template);
        }
    }

    /** Bars made for activities whose window holds none (the light browser asks before its content is set). */
    private static final WeakHashMap<Activity, BdActionBar> MADE_BARS = new WeakHashMap<>();

    /**
     * The action bar in the window of the host's activity; without one there, the bar made for
     * that activity. Null without a host or an activity.
     */
    public static BdActionBar getActionBar(ContextProvider host) {
        if (host == null || !(host.getContext() instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) host.getContext();
        BdActionBar actionBar = findActionBar(activity.getWindow().getDecorView());
        if (actionBar == null) {
            actionBar = MADE_BARS.get(activity);
            if (actionBar == null) {
                actionBar = new BdActionBar(activity);
                MADE_BARS.put(activity, actionBar);
            }
        }
        return actionBar;
    }

    static BdActionBar findActionBar(View view) {
        if (view instanceof BdActionBar) {
            return (BdActionBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BdActionBar found = findActionBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
