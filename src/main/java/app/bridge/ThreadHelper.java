/*
 * Static shortcuts that look up the ThreadScheduler from the service locator and forward tasks to
 * it for posting, for running on the main thread or for running when idle.
 */
package app.bridge;

import androidx.annotation.NonNull;

import app.core.base.locator.impl.ServiceLocator;
import app.bridge.thread.core.scheduler.ThreadScheduler;

public class ThreadHelper {

    public static void postTask(Runnable task) {
        getExecutor().post(task);
    }

    /**
     * Nothing is cached, so each call repeats the locator lookup.
     */
    public static ThreadScheduler getExecutor() {
        return ServiceLocator.getInstance()
                .getService(ThreadScheduler.class);
    }

    public static void runOnMain(@NonNull Runnable task) {
        ThreadHelper.getExecutor()
                .runOnMain(task);
    }

    public static void runIdle(Runnable task) {
        ThreadHelper.getExecutor()
                .runIdle(task);
    }
}
