/*
 * Callback that receives one PkgFile result, annotated non-null.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

public interface ResultListener {
    void onResult(@NotNull PkgFile result);
}
