package app.bridge.thread.core.scheduler;

/**
 * The scheduler ThreadHelper finds in the ServiceLocator: posts tasks, runs them on the main
 * thread or when the main thread is idle.
 */
public interface ThreadScheduler {
    void post(Runnable task);

    void runOnMain(Runnable task);

    void runIdle(Runnable task);
}
