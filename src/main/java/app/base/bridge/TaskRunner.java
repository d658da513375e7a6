package app.base.bridge;

/**
 * Runs tasks off the calling thread.
 */
public interface TaskRunner {
    void execute(Runnable runnable);
}
