/*
 * Listens to the application's activity lifecycle and passes only the resume and pause of the
 * activity given at construction on to a HostCallbacks. init registers the listener once, and
 * setCallback may swap the target at any time. release unregisters the listener and drops the
 * callback; the other lifecycle events are ignored.
 */
package app.game.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.sdk.api.HostCallbacks;

/**
 * Tells the container's callback when its activity comes to the front (resume) or leaves it
 * (pause); no callback is told while none is set.
 */
public class AppBrandLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private HostCallbacks callback;
    /**
     * Prevents registering twice in init and unregistering twice in release.
     */
    private boolean registered;

    public AppBrandLifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        if (!registered) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public void setCallback(HostCallbacks callback) {
        this.callback = callback;
    }

    public void release() {
        if (registered) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            registered = false;
        }
        // Cleared even when the listener was never registered, so no later event reaches the old
        // callback.
        callback = null;
    }

    @Override
    public void onActivityResumed(Activity a) {
        // Events arrive for every activity of the application, so the identity check filters out
        // all the others.
        if (a == activity && callback != null) {
            callback.resume();
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity && callback != null) {
            callback.pause();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
    }
}
