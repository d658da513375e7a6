package app.bridge;

import androidx.annotation.Nullable;

/**
 * Uploads of a program's files: a file's request body (ProgressRequestBody) tells the upload's
 * listener how many bytes went out, or why the upload failed.
 */
public final class UploadManager {

    private UploadManager() {
    }

    public static void notifyError(@Nullable ProgressListener listener, @Nullable String message, int requestId, Throwable error) {
        if (listener != null) {
            listener.onError(requestId, message != null ? message : String.valueOf(error), error);
        }
    }

    public interface ProgressListener {
        void onProgress(long totalBytes, long sentBytes);

        void onError(int requestId, String message, Throwable error);
    }
}
