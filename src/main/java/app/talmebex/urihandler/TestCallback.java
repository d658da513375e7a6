/*
 * Callbacks that report, by action name, whether a test action succeeded or failed.
 */
package app.talmebex.urihandler;

import org.jetbrains.annotations.NotNull;

public interface TestCallback {
    void onSuccess(@NotNull String action);

    void onFailure(@NotNull String action);
}
