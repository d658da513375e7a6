package app.bridge;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no state, so constructing it leaves nothing behind.
 */
public class ConcurrentStore
{
    public ConcurrentStore() {
        // The map is created but no reference to it is kept
        new ConcurrentHashMap<>();
    }
}
