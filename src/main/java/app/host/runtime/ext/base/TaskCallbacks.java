package app.host.runtime.ext.base;

/**
 * Callbacks of a runtime extension's task.
 */
public final class TaskCallbacks {

    private TaskCallbacks() {
    }

    public interface SimpleCallback {
        void onComplete();
    }
}
