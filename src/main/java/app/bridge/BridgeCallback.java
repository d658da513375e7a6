/*
 * Receives an operation's outcome: onSuccess and onFail are marked for worker threads, onProgress
 * reports a percent, and onFileSaved delivers the resulting file.
 */
package app.bridge;

import androidx.annotation.WorkerThread;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BridgeCallback {

    @WorkerThread
    void onSuccess();

    void onProgress(int percent);

    @WorkerThread
    void onFail(@Nullable String errorCode, @Nullable String errorType);

    void onFileSaved(@NotNull File finalFile, boolean existExpired);
}
