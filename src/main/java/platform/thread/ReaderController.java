/*
 * Makes thread factories whose threads carry a numbered name and a fixed daemon flag.
 */
package platform.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread helpers of the runtime.
 */
public final class ReaderController {

    private ReaderController() {
    }

    /**
     * Threads named "name-1", "name-2" ..., daemon threads when asked.
     */
    public static ThreadFactory createThreadFactory(final String name, final boolean daemon) {
        // One counter per factory, shared by all its threads; incrementAndGet starts numbering at
        // 1 and keeps numbers unique when newThread is called from several threads at once.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                thread.setDaemon(daemon);
                return thread;
            }
        };
    }
}
