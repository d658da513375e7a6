/*
 * Single shared PermissionGate, created eagerly in SingletonHolder, that wraps the gate from
 * AppBrandUtils.createDefault and caps concurrent work. resolve treats the delegate's status as a
 * task count and refuses once it reaches three; otherwise it forwards the request. getStatus and
 * isAllowed forward too, falling back to 0 and false when there is no delegate.
 */
package app.bridge;

import app.core.base.runtime.feature.permission.AppBrandUtils;

public class TaskDispatcher implements PermissionGate {
    public PermissionGate delegate;

    public static class SingletonHolder {
        public static TaskDispatcher instance = new TaskDispatcher();

        public static TaskDispatcher getInstance() {
            return instance;
        }
    }

    public TaskDispatcher() {
        delegate = AppBrandUtils.createDefault();
    }

    public static TaskDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }


    @Override
    public int resolve(MediaTimeline mediaTimeline, VideoEditCallback callback) {
        int status = (delegate != null) ? delegate.getStatus() : 0;
        // Example: status 3 calls onFail with -1002 and the text cur taskNum = 3, then returns
        // -1002 without calling the delegate's resolve; status 2 passes through.
        if (status >= 3) {
            callback.onFail(-1002, "MediaEditor working busy, cur taskNum = "
                    + status + ", maxTaskNum = 3");

            return -1002;
        }

        if (delegate != null) {
            return delegate.resolve(mediaTimeline, callback);
        }
        return -1000;
    }

    @Override
    public int getStatus() {
        return (delegate != null) ? delegate.getStatus() : 0;
    }

    @Override
    public boolean isAllowed(int currentStatus) {
        if (delegate != null) {
            return delegate.isAllowed(currentStatus);
        }
        return false;
    }
}
