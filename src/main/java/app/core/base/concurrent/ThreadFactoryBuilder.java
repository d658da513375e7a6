/*
 * Wraps the platform's default thread factory and renames each new thread by formatting the
 * pattern with a counter that starts at 0. With "pool-%d" the threads are named pool-0, pool-1,
 * and so on.
 */
package app.core.base.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds a thread factory whose threads are named by a format such as "pool-%d".
 */
public class ThreadFactoryBuilder {
    private String nameFormat;

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        // Captured at build time, so a later setNameFormat call does not change factories already
        // built.
        final String format = nameFormat;
        final ThreadFactory base = Executors.defaultThreadFactory();
        // Each built factory has its own counter.
        final AtomicLong count = new AtomicLong();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = base.newThread(r);
                // With no format set, threads keep their default names.
                if (format != null) {
                    thread.setName(String.format(format, count.getAndIncrement()));
                }
                return thread;
            }
        };
    }
}
