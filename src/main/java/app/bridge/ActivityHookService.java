/*
 * Fans activity lifecycle events and activity results out to registered listeners. The first
 * registerListener call hooks lifecycleCallbacks into the Application, and onEvent hooks
 * activityResultListener into the current AppActivity2's delegate. Lifecycle listeners are guarded
 * by the lifecycleCallbacks monitor and result listeners by this service's monitor. Each dispatch
 * loops over a snapshot copy, so a listener may register or unregister during a callback without
 * breaking the loop.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.bdp.appbase.base.ServiceImpl;
import com.tt.miniapphost.AppbrandContext;

import java.util.ArrayList;
import java.util.List;

import service.context.HostContext;
import app.host.core.ActivityDelegate;
import app.host.core.AppActivity2;

@ServiceImpl
public class ActivityHookService extends ActivityCallback {
    /**
     * Single Application callback object that forwards each lifecycle event to the pruned listener
     * list; it is also the lock for lifecycleListeners and lifecycleRegistered.
     */
    @NonNull
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Hook handed to the activity delegate; it passes each result down the activityResultListeners
     * chain.
     */
    @NonNull
    public final ActivityResultListener activityResultListener;
    /**
     * Set once lifecycleCallbacks is registered with the Application, so that registration happens
     * only once.
     */
    public boolean lifecycleRegistered;
    /**
     * Becomes true only when a delegate was found; until then each onEvent call tries the hook
     * again.
     */
    public boolean hookInstalled;
    /**
     * Result listeners in the order they were added; changes to this list are made while holding
     * this service's monitor.
     */
    @NonNull
    public final List<ActivityResultListener> activityResultListeners;
    /**
     * Lifecycle listeners, read and written only while holding lifecycleCallbacks.
     */
    @NonNull
    public final List<ActivityListener> lifecycleListeners;

    public ActivityHookService(@NonNull HostContext context) {
        super(context);
        lifecycleRegistered = false;
        hookInstalled = false;
        activityResultListeners = new ArrayList();
        lifecycleListeners = new ArrayList();
        activityResultListener = new ActivityResultListener() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                // Snapshot so that listeners added or removed during dispatch do not disturb the
                // iteration.
                ArrayList<ActivityResultListener> currentListeners = new ArrayList<ActivityResultListener>(activityResultListeners);
                boolean handled = false;
                for (ActivityResultListener listener : currentListeners) {
                    handled = listener.onActivityResult(requestCode, resultCode, data);
                    // The first listener that returns true claims the result, and later listeners
                    // are not called for it.
                    if (handled) {
                        break;
                    }
                }
                // After dispatch, every listener in the snapshot whose isReady() is true is
                // dropped, even one that was skipped by the break above.
                synchronized (ActivityHookService.this) {
                    for (ActivityResultListener listener : currentListeners) {
                        if (listener.isReady()) {
                            activityResultListeners.remove(listener);
                        }
                    }
                }
                return handled;
            }

            @Override
            public boolean isReady() {
                // Returning false keeps this hook from ever counting as finished.
                return false;
            }
        };
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (ActivityCallback.ActivityListener listener : pruneAndCopyListeners()) {
                    listener.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (ActivityCallback.ActivityListener listener : pruneAndCopyListeners()) {
                    listener.onActivityDestroyed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityCallback.ActivityListener listener : pruneAndCopyListeners()) {
                    listener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (ActivityCallback.ActivityListener listener : pruneAndCopyListeners()) {
                    listener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                for (ActivityCallback.ActivityListener listener : pruneAndCopyListeners()) {
                    listener.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (ActivityCallback.ActivityListener listener : pruneAndCopyListeners()) {
                    listener.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (ActivityCallback.ActivityListener listener : pruneAndCopyListeners()) {
                    listener.onActivityStopped(activity);
                }
            }
        };
    }

    /**
     * Before every lifecycle dispatch, removes each listener whose isAvailable() is true and
     * returns a copy of the listeners that remain.
     */
    private List<ActivityCallback.ActivityListener> pruneAndCopyListeners() {
        synchronized (lifecycleCallbacks) {
            int size = lifecycleListeners.size();
            if (size > 0) {
                // Walks backwards so that removals do not shift the entries that are still to be
                // checked.
                for (int i = size - 1; i >= 0; i--) {
                    ActivityCallback.ActivityListener listener = lifecycleListeners.get(i);
                    if (listener.isAvailable()) {
                        lifecycleListeners.remove(listener);
                    }
                }
            }
            return new ArrayList<ActivityListener>(lifecycleListeners);
        }
    }

    @Override
    public void unregisterListener(@NonNull ActivityListener listener) {
        synchronized (lifecycleCallbacks) {
            lifecycleListeners.remove(listener);
        }
    }

    @Override
    public void onEvent(@NonNull ActivityResultListener listener) {
        // If no AppActivity2 with a delegate is current, the hook is left uninstalled, but the
        // listener below is still queued.
        if (!hookInstalled) {
            Activity activity = getContext().getCurrentActivity();
            if (activity instanceof AppActivity2) {
                ActivityDelegate wrapper = ((AppActivity2) activity).getActivityDelegate();
                if (wrapper != null) {
                    wrapper.setGameListener(activityResultListener);
                    hookInstalled = true;
                }
            }
        }
        synchronized (ActivityHookService.this) {
            activityResultListeners.add(listener);
        }
    }

    @Override
    public void registerListener(@NonNull ActivityListener listener) {
        synchronized (lifecycleCallbacks) {
            // The Application callback is registered lazily, on the first listener added.
            if (!lifecycleRegistered) {
                Application app = AppbrandContext.getInst().getApplicationContext();
                app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                lifecycleRegistered = true;
            }
            // A listener with a non-null extra is dropped silently if an existing listener has an
            // equal extra; listeners whose extra is null are always added.
            Object extra = listener.getExtra();
            if (extra != null) {
                for (ActivityCallback.ActivityListener former : lifecycleListeners) {
                    if (extra.equals(former.getExtra())) {
                        return;
                    }
                }
            }
            lifecycleListeners.add(listener);
        }
    }
}
