/*
 * Defines an abstract service, built on a HostContext, that lets callers subscribe to activity
 * lifecycle events. Callers implement ActivityListener, usually by extending
 * ActivityListenerAdapter, then pass it to registerListener and later to unregisterListener.
 * Concrete subclasses decide how and when the listener methods are invoked. The lifecycle
 * callbacks are annotated for the UI thread, while availability and extra-data queries may run on
 * any thread.
 */
package app.bridge;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;

public abstract class ActivityCallback extends BaseService<HostContext> {
    public interface ActivityListener {
        /**
         * May be called from any thread, so implementations must not rely on UI-thread state.
         */
        @AnyThread
        boolean isAvailable();

        @AnyThread
        @Nullable
        Object getExtra();

        @UiThread
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        @UiThread
        void onActivityStarted(Activity activity);

        @UiThread
        void onActivityResumed(Activity activity);

        @UiThread
        void onActivityPaused(Activity activity);

        @UiThread
        void onActivityStopped(Activity activity);

        @UiThread
        void onActivitySaveInstanceState(Activity activity, Bundle outState);

        @UiThread
        void onActivityDestroyed(Activity activity);
    }

    /**
     * Supplies empty lifecycle callbacks, but has no body for onActivityResumed, so every concrete
     * subclass must implement that one itself.
     */
    public abstract static class ActivityListenerAdapter implements ActivityListener {
        @Override
        public boolean isAvailable() {
            // By default a listener reports itself unavailable; subclasses override this to report
            // true.
            return false;
        }

        @Override
        @Nullable
        public Object getExtra() {
            return null;
        }

        @Override

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override

        public void onActivityStarted(Activity activity) {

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

        }
    }


    /**
     * Takes an ActivityResultListener rather than an ActivityListener, so it is a separate entry
     * point from lifecycle registration.
     */
    public abstract void onEvent(@NonNull ActivityResultListener listener);

    @AnyThread
    public abstract void registerListener(@NonNull ActivityListener listener);

    @AnyThread
    public abstract void unregisterListener(@NonNull ActivityListener listener);

    /**
     * The host context is handed straight to BaseService, which holds it for subclasses.
     */
    public ActivityCallback(@NotNull HostContext context) {
        super(context);
    }

}
