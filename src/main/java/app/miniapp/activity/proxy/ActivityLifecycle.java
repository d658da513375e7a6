package app.miniapp.activity.proxy;

/**
 * Creation and destruction of the host's activities, as ActivityProxy hands them to listeners.
 */
public interface ActivityLifecycle {

    interface Listener {

        void onActivityCreated(ActivityProxy.ActivityRecord record);

        void onActivityDestroyed(ActivityProxy.ActivityRecord record);
    }
}
