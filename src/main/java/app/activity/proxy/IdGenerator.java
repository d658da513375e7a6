/*
 * Hands out increasing int ids, first 1, atomically across threads; wraps after Integer.MAX_VALUE.
 */
package app.activity.proxy;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    public static final AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
