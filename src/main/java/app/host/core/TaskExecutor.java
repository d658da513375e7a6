/*
 * Runs Runnables on one shared thread pool built by ExecutorFactory. The single instance sits in a
 * holder class, so the pool is created when getInstance is first called.
 */
package app.host.core;

import java.util.concurrent.ThreadPoolExecutor;

import app.bridge.ExecutorFactory;
import app.base.bridge.TaskRunner;

public class TaskExecutor implements TaskRunner {
    public ThreadPoolExecutor executor;

    public TaskExecutor() {
        executor = ExecutorFactory.createExecutor();
    }

    public static class InstanceHolder {
        /**
         * Built when the JVM initializes the holder class, which happens once and on first use.
         */
        public static TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return TaskExecutor.InstanceHolder.instance;
        }
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }


    @Override
    public void execute(Runnable runnable) {
        // Hands the task to the pool without waiting for it.
        executor.execute(runnable);
    }
}
