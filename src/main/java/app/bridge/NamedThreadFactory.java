/*
 * A ThreadFactory that makes non-daemon threads named from a prefix plus a counter. Each thread
 * drops its own priority to background when it starts and, if a ThrowableHandler was given, passes
 * any Throwable escaping the runnable to it.
 */
package app.bridge;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** This custom ThreadFactory creates named background threads. */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadGroup group;
    /**
     * The counter is atomic and starts at 1, so concurrent calls get distinct numbers; name "io"
     * yields "io-thread-1", then "io-thread-2".
     */
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;
    public final ThrowableHandler exceptionHandler;

    /**
     * Constructor.
     *
     * @param name the thread name prefix.
     */
    public NamedThreadFactory(String name, ThrowableHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
        SecurityManager securityManager = System.getSecurityManager();
        // New threads join the security manager's group if one is installed, otherwise the group
        // of the thread that built this factory.
        group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = name + "-thread-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0L) {
            @Override
            public void run() {
                // The priority is set inside run, so it applies to the new thread rather than to
                // the caller of newThread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                // catch all unhandled exceptions
                if (exceptionHandler != null) {
                    try {
                        super.run();
                    } catch (Throwable throwable) {
                        // The throwable is handed to the handler and not rethrown, so the thread
                        // then ends normally.
                        exceptionHandler.handle(throwable);
                    }
                } else {
                    super.run();
                }
            }
        };

        // ensure this thread is a non daemon
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        return thread;
    }
}
