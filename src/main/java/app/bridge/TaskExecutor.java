/*
 * Abstraction for running a task, leaving the choice of thread to implementations.
 */
package app.bridge;

public interface TaskExecutor {
    void execute(Runnable task);
}
