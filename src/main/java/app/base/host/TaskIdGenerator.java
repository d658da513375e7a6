package app.base.host;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out task ids, each one higher than the last, from 1.
 */
public class TaskIdGenerator {

    private static final AtomicInteger LAST = new AtomicInteger();

    public static int next() {
        return LAST.incrementAndGet();
    }
}
