package app.bridge;

import okhttp3.Response;

/**
 * Told how a file download goes: its progress, its failure or its response.
 */
public interface DownloadListener {
    void onFailure(String message, Throwable e);

    void onProgress(int progress, long downloadedBytes, long totalBytes);

    void onResponse(Response response);
}
