/*
 * Accepts a non-null task and runs it as the implementation decides.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

public interface RunnableDispatcher {
    void post(@NotNull final Runnable task);
}
