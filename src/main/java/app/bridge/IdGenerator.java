/*
 * Issues sequential ids from a shared atomic counter, starting at 1.
 */
package app.bridge;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    public static final AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
