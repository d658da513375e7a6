/*
 * Callback interface for a download: progress with the downloaded amount, success with the
 * resulting file, and start, finish and failure hooks marked for worker threads.
 */
package app.info.load;

import androidx.annotation.WorkerThread;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DownloadCallback {
    void onProgress(int progress, long downloaded);

    void onSuccess(@NotNull File from, boolean clear);

    @WorkerThread
    void onStart();

    @WorkerThread
    void onFinish();

    @WorkerThread
    void onFail(@Nullable String failMsg, @Nullable String failLog);
}
