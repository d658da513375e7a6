/*
 * Adapts an OkHttp callback for DownloadManager. On a response, it saves the body into a file
 * under the given directory and name through DownloadManager.saveResponse, passing on the listener
 * and save callback. On a network failure, it logs the error and reports it to the listener.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.tt.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadResponseCallback extends ResponseCallback {
    public final DownloadManager downloader;
    public final DownloadListener listener;
    public final String directory;
    public final String fileName;
    public final DownloadManager.SaveCallback callback;

    public DownloadResponseCallback(DownloadManager downloader, DownloadListener listener,
                             String directory, String fileName, DownloadManager.SaveCallback callback) {
        this.downloader = downloader;
        this.listener = listener;
        this.directory = directory;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void handleResponse(Call call, @NonNull Response response) {
        // The target file is built for each response from the directory and file name fixed at
        // construction.
        File file = new File(directory, fileName);
        DownloadManager.saveResponse(downloader, response, file, listener, callback);
    }

    @Override public void onFailure(Call call, IOException e) {
        AppBrandLogger.e("tma_DownloadManager", "onFailure", e);
        // The listener may be null; then the failure is only logged, and the save callback is
        // never told.
        if (listener != null) {
            listener.onFailure("download fail", e);
        }
    }
}
