/*
 * Adapts a plain Executor to the TaskExecutor interface by forwarding each execute call to it
 * unchanged.
 */
package app.bridge;

import java.util.concurrent.Executor;

public class ExecutorWrapper implements TaskExecutor
{
    public Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable)
    {
        executor.execute(runnable);
    }
}
